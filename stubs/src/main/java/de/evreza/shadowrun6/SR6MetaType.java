// Stand-in for the rules model's metatype; an AI is a metatype too.
package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.DataItem;

public class SR6MetaType extends DataItem {

	private final boolean ai;

	public SR6MetaType(String id, String name, boolean ai) {
		super(id, name);
		this.ai = ai;
	}

	public boolean isAI() { return ai; }

}
