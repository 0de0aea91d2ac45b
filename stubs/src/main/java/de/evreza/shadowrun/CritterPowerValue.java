// Stand-in for the rules model's critter power a character (or one of its body forms) has.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.DataItemValue;

public class CritterPowerValue extends DataItemValue<DataItem> {

	public CritterPowerValue(DataItem power, int rating) {
		super(power, rating);
	}

}
