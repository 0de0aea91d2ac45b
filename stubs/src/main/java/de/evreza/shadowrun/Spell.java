// Stand-in for the rules model's spell: category, type (P/M), range, duration and drain.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

public class Spell extends DataItem {

	private final String category;
	private final String type;
	private final String range;
	private final Duration duration;
	private final int drain;

	public Spell(String id, String name, String category, String type, String range, Duration duration, int drain) {
		super(id, name);
		this.category = category;
		this.type = type;
		this.range = range;
		this.duration = duration;
		this.drain = drain;
	}

	public String getCategory() { return category; }
	public String getType() { return type; }
	public String getRange() { return range; }
	public Duration getDuration() { return duration; }
	public int getDrain() { return drain; }

}
