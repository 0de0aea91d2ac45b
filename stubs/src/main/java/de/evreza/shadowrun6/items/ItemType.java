// Stand-in for the rules model's item types, with the groups the sheets list together.
package de.evreza.shadowrun6.items;

public enum ItemType {
	ARMOR("Armor"),
	WEAPON_CLOSE_COMBAT("Close combat weapons"),
	WEAPON_FIREARMS("Firearms"),
	ELECTRONICS("Electronics"),
	SOFTWARE("Software"),
	CYBERWARE("Cyberware"),
	BIOWARE("Bioware"),
	CODEMODS("Code mods"),
	VEHICLES("Vehicles"),
	DRONE_SMALL("Small drones"),
	DRONE_MEDIUM("Medium drones"),
	DRONE_LARGE("Large drones"),
	GEAR("Gear");

	private final String name;

	ItemType(String name) {
		this.name = name;
	}

	public String getName() { return name; }

	public static ItemType[] bodytechTypes() {
		return new ItemType[] { CYBERWARE, BIOWARE };
	}

	public static ItemType[] droneTypes() {
		return new ItemType[] { DRONE_SMALL, DRONE_MEDIUM, DRONE_LARGE };
	}
}
