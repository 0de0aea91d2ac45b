// Stand-in for the rules model's grade of bodyware.
package de.evreza.shadowrun.items;

public enum AugmentationQuality {
	STANDARD("Standard"), ALPHA("Alphaware"), BETA("Betaware"), DELTA("Deltaware"), USED("Used");

	private final String name;

	AugmentationQuality(String name) {
		this.name = name;
	}

	public String getName() { return name; }
}
