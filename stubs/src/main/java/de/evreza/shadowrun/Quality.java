// Stand-in for the rules model's quality: positive or negative.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

public class Quality extends DataItem {

	private final boolean positive;

	public Quality(String id, String name, boolean positive) {
		super(id, name);
		this.positive = positive;
	}

	public boolean isPositive() { return positive; }

}
