// Stand-in for the rules model's item attributes.
package de.evreza.shadowrun6.items;

public enum SR6ItemAttribute {
	ACCELERATION("Acceleration", "Acc"),
	ARMOR("Armor", "Arm"),
	ATTACK("Attack", "A"),
	ATTACK_RATING("Attack rating", "AR"),
	BODY("Body", "Bod"),
	CONCURRENT_PROGRAMS("Concurrent programs", "Prg"),
	DAMAGE("Damage", "DV"),
	DATA_PROCESSING("Data processing", "D"),
	DEFENSE_PHYSICAL("Defense rating", "DR"),
	DEFENSE_SOCIAL("Social rating", "SR"),
	DEVICE_RATING("Device rating", "DevR"),
	/** In essence points, e.g. 0.2. */
	ESSENCECOST("Essence", "Ess"),
	FIREWALL("Firewall", "F"),
	HANDLING("Handling", "Han"),
	/** Holds an ItemSubType. */
	ITEMSUBTYPE("Subtype", "Sub"),
	PILOT("Pilot", "Pil"),
	/** Holds an AugmentationQuality. */
	QUALITY("Grade", "Grd"),
	SENSORS("Sensors", "Sen"),
	SLEAZE("Sleaze", "S"),
	SPEED_INTERVAL("Speed interval", "SpI"),
	TOPSPEED("Top speed", "TSp");

	private final String name;
	private final String shortName;

	SR6ItemAttribute(String name, String shortName) {
		this.name = name;
		this.shortName = shortName;
	}

	public String getName() { return name; }
	public String getShortName() { return shortName; }
}
