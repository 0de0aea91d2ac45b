// Stand-in for the rules model's duration of spells and complex forms.
package de.evreza.shadowrun;

public enum Duration {
	INSTANTANEOUS("I"), SUSTAINED("S"), PERMANENT("P"), LIMITED("L");

	private final String shortName;

	Duration(String shortName) {
		this.shortName = shortName;
	}

	public String getShortName() { return shortName; }
}
