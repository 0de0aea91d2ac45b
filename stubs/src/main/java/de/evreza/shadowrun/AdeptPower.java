// Stand-in for the rules model's adept power: how it is activated and its power point cost (per level when it has levels).
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

public class AdeptPower extends DataItem {

	public enum Activation {
		PASSIVE, MINOR_ACTION, MAJOR_ACTION
	}

	private final Activation activation;
	private final double cost;
	private final boolean hasLevels;

	public AdeptPower(String id, String name, Activation activation, double cost, boolean hasLevels) {
		super(id, name);
		this.activation = activation;
		this.cost = cost;
		this.hasLevels = hasLevels;
	}

	public Activation getActivation() { return activation; }
	public double getCost() { return cost; }
	public boolean hasLevels() { return hasLevels; }

}
