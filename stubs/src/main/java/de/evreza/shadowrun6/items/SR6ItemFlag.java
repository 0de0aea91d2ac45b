// Stand-in for the rules model's item flags.
package de.evreza.shadowrun6.items;

public enum SR6ItemFlag {
	CHEAP_KNOCK_OFF, IGNORE_FOR_CALCULATIONS
}
