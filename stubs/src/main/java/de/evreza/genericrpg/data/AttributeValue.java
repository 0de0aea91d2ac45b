// Stand-in for the rules framework's attribute value: distributed points plus incoming modifications.
package de.evreza.genericrpg.data;

import de.evreza.genericrpg.ValueType;
import de.evreza.genericrpg.modification.Modification;
import de.evreza.genericrpg.modification.ValueModification;

import java.util.ArrayList;
import java.util.List;

public class AttributeValue<A> {

	private final A attribute;
	private int distributed;
	private final List<Modification> incoming = new ArrayList<>();

	public AttributeValue(A attribute, int distributed) {
		this.attribute = attribute;
		this.distributed = distributed;
	}

	public A getModifyable() { return attribute; }
	public int getDistributed() { return distributed; }
	public void setDistributed(int distributed) { this.distributed = distributed; }

	public List<Modification> getIncomingModifications() { return incoming; }

	public AttributeValue<A> addIncomingModification(Modification mod) {
		incoming.add(mod);
		return this;
	}

	/** The augmented value. */
	public int getModifiedValue() {
		return getModifiedValue(ValueType.AUGMENTED);
	}

	/**
	 * NATURAL: the points plus natural modifications; AUGMENTED: that plus augmenting ones; MIN: the
	 * lower of both. Conditional modifications are left out.
	 */
	public int getModifiedValue(ValueType type) {
		int natural = distributed + sum(ValueType.NATURAL);
		int augmented = natural + sum(ValueType.AUGMENTED);
		switch (type) {
		case NATURAL: return natural;
		case MIN: return Math.min(natural, augmented);
		default: return augmented;
		}
	}

	private int sum(ValueType type) {
		int sum = 0;
		for (Modification mod : incoming) {
			if (mod instanceof ValueModification) {
				ValueModification vmod = (ValueModification) mod;
				if (!vmod.isConditional() && vmod.getType() == type)
					sum += vmod.getValue();
			}
		}
		return sum;
	}

	@Override
	public String toString() {
		return attribute + "=" + getModifiedValue();
	}

}
