// Stand-in for the rules model's attributes: the primary ones, which a character holds points in,
// and the derived ones, which Shadowrun6Character computes from them.
package de.evreza.shadowrun;

public enum ShadowrunAttribute {
	BODY("Body", "BOD"),
	AGILITY("Agility", "AGI"),
	REACTION("Reaction", "REA"),
	STRENGTH("Strength", "STR"),
	WILLPOWER("Willpower", "WIL"),
	LOGIC("Logic", "LOG"),
	INTUITION("Intuition", "INT"),
	CHARISMA("Charisma", "CHA"),
	EDGE("Edge", "EDG"),
	MAGIC("Magic", "MAG"),
	RESONANCE("Resonance", "RES"),
	SPARK("Spark", "SPK"),
	/** In thousandths: 6000 is an essence of 6. */
	ESSENCE("Essence", "ESS"),
	/** In thousandths. */
	ESSENCE_HOLE("Essence hole", "EHO"),
	COMPOSURE("Composure", "COM"),
	JUDGE_INTENTIONS("Judge Intentions", "JIN"),
	MEMORY("Memory", "MEM"),
	LIFT_CARRY("Lift/Carry", "L/C"),
	MOVEMENT("Movement", "MOV"),
	INITIATIVE_PHYSICAL("Initiative", "INI"),
	INITIATIVE_DICE_PHYSICAL("Initiative dice", "ID"),
	INITIATIVE_ASTRAL("Astral initiative", "A-INI"),
	INITIATIVE_DICE_ASTRAL("Astral initiative dice", "A-ID"),
	INITIATIVE_MATRIX_VR_HOT("Matrix initiative (hot sim)", "M-INI"),
	INITIATIVE_DICE_MATRIX_VR_HOT("Matrix initiative dice (hot sim)", "M-ID"),
	MINOR_ACTION_PHYSICAL("Minor actions", "MA"),
	MINOR_ACTION_ASTRAL("Astral minor actions", "A-MA"),
	MINOR_ACTION_MATRIX("Matrix minor actions", "M-MA"),
	ATTACK_RATING_PHYSICAL("Attack rating", "AR"),
	ATTACK_RATING_ASTRAL("Astral attack rating", "A-AR"),
	ATTACK_RATING_MATRIX("Matrix attack rating", "M-AR"),
	DEFENSE_RATING_PHYSICAL("Defense rating", "DR"),
	DEFENSE_RATING_ASTRAL("Astral defense rating", "A-DR"),
	DEFENSE_RATING_MATRIX("Matrix defense rating", "M-DR"),
	DEFENSE_POOL_PHYSICAL("Defense pool", "DP"),
	DEFENSE_POOL_ASTRAL("Astral defense pool", "A-DP"),
	DEFENSE_POOL_MATRIX("Matrix defense pool", "M-DP"),
	DEFENSE_POOL_COMBAT_DIRECT("Defense vs. direct combat spells", "Direct spells"),
	DEFENSE_POOL_COMBAT_INDIRECT("Defense vs. indirect combat spells", "Indirect spells"),
	RESIST_DAMAGE("Damage resistance", "D-RES"),
	RESIST_TOXIN("Toxin resistance", "T-RES"),
	RESIST_DRAIN("Drain resistance", "DR-RES"),
	PHYSICAL_MONITOR("Physical monitor", "PM"),
	STUN_MONITOR("Stun monitor", "SM");

	private static final ShadowrunAttribute[] PRIMARY = { BODY, AGILITY, REACTION, STRENGTH, WILLPOWER, LOGIC, INTUITION, CHARISMA };

	private final String name;
	private final String shortName;

	ShadowrunAttribute(String name, String shortName) {
		this.name = name;
		this.shortName = shortName;
	}

	public String getName() { return name; }
	public String getShortName() { return shortName; }

	/** The eight physical and mental attributes. */
	public static ShadowrunAttribute[] primaryValues() {
		return PRIMARY.clone();
	}

}
