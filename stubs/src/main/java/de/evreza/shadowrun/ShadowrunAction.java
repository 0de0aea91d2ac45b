// Stand-in for the rules model's action: a category, a type, the time it may be taken and, for
// edge actions and boosts, an edge cost.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

public class ShadowrunAction extends DataItem {

	public enum Category {
		COMBAT("Combat"), MAGIC("Magic"), MATRIX("Matrix"), VEHICLE("Vehicles");
		private final String name;
		Category(String name) { this.name = name; }
		public String getName() { return name; }
	}

	public enum Type {
		MINOR("Minor action"), MAJOR("Major action"), EDGE("Edge action"), BOOST("Edge boost");
		private final String nameLong;
		Type(String nameLong) { this.nameLong = nameLong; }
		public String getNameLong() { return nameLong; }
	}

	public enum Time {
		INITIATIVE("I"), ANYTIME("A");
		private final String nameShort;
		Time(String nameShort) { this.nameShort = nameShort; }
		public String getNameShort() { return nameShort; }
	}

	private final Category category;
	private final Type type;
	private final Time time;
	private final int cost;

	/** Time may be null, e.g. for boosts. */
	public ShadowrunAction(String id, String name, Category category, Type type, Time time, int cost) {
		super(id, name);
		this.category = category;
		this.type = type;
		this.time = time;
		this.cost = cost;
	}

	public Category getCategory() { return category; }
	public Type getType() { return type; }
	public Time getTime() { return time; }

	/** The edge it costs. */
	public int getCost() { return cost; }

}
