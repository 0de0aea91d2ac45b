// Stand-in for the rules model's adept power a character has, at a level.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItemValue;

public class AdeptPowerValue extends DataItemValue<AdeptPower> {

	public AdeptPowerValue(AdeptPower power, int level) {
		super(power, level);
	}

	/** Power points: the cost times the level for powers with levels, else the cost. */
	public double getCost() {
		AdeptPower power = getModifyable();
		return power.hasLevels() ? power.getCost() * getRating() : power.getCost();
	}

}
