// Stand-in for the rules framework's value modification: adds a value to a target (an attribute, a
// skill or an item attribute), augmenting unless typed natural; conditional ones count only in play.
package de.evreza.genericrpg.modification;

import de.evreza.genericrpg.ValueType;

public class ValueModification extends Modification {

	private final Object target;
	private final int value;
	private ValueType type = ValueType.AUGMENTED;
	private boolean conditional;

	public ValueModification(Object target, int value) {
		this.target = target;
		this.value = value;
	}

	public Object getTarget() { return target; }
	public int getValue() { return value; }
	public ValueType getType() { return type; }
	public boolean isConditional() { return conditional; }

	public ValueModification setType(ValueType type) {
		this.type = type;
		return this;
	}

	public ValueModification setConditional(boolean conditional) {
		this.conditional = conditional;
		return this;
	}

}
