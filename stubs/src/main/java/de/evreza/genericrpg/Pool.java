// Stand-in for the rules framework's dice pool: a natural and an augmented number of dice.
package de.evreza.genericrpg;

public class Pool {

	private final int natural;
	private final int augmented;

	public Pool(int natural, int augmented) {
		this.natural = natural;
		this.augmented = augmented;
	}

	public int getNatural() { return natural; }

	public int getValue(ValueType type) {
		switch (type) {
		case NATURAL: return natural;
		case MIN: return Math.min(natural, augmented);
		default: return augmented;
		}
	}

	/** "7", or "7 (9)" when augmentation changes the pool. */
	@Override
	public String toString() {
		return (natural == augmented) ? String.valueOf(natural) : natural + " (" + augmented + ")";
	}

}
