// Stand-in for the rules model's spell a character knows.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItemValue;

public class SpellValue extends DataItemValue<Spell> {

	public SpellValue(Spell spell) {
		super(spell, 0);
	}

}
