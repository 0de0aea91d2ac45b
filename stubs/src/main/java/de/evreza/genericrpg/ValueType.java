// Stand-in for the rules framework's value kinds: natural (own points), augmented (with modifications), min (the lower of both).
package de.evreza.genericrpg;

public enum ValueType {
	NATURAL, AUGMENTED, MIN
}
