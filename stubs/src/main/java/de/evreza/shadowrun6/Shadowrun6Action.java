// Stand-in for the rules model's Shadowrun 6 action, as Shadowrun6Core reads it from its data file.
package de.evreza.shadowrun6;

import de.evreza.shadowrun.ShadowrunAction;

public class Shadowrun6Action extends ShadowrunAction {

	public Shadowrun6Action(String id, String name, Category category, Type type, Time time, int cost) {
		super(id, name, category, type, time, cost);
	}

}
