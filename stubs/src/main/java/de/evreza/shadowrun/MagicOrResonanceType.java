// Stand-in for the rules model's magic or resonance type, telling which gifts a character uses.
package de.evreza.shadowrun;

public enum MagicOrResonanceType {
	MUNDANE(false, false, false, false),
	MAGICIAN(true, true, false, false),
	ADEPT(true, false, true, false),
	MYSTIC_ADEPT(true, true, true, false),
	TECHNOMANCER(false, false, false, true);

	private final boolean magic, spells, powers, resonance;

	MagicOrResonanceType(boolean magic, boolean spells, boolean powers, boolean resonance) {
		this.magic = magic;
		this.spells = spells;
		this.powers = powers;
		this.resonance = resonance;
	}

	public boolean usesMagic() { return magic; }
	public boolean usesSpells() { return spells; }
	public boolean usesPowers() { return powers; }
	public boolean usesResonance() { return resonance; }
}
