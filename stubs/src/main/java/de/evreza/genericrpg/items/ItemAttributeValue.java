// Stand-in for the rules framework's value of an item attribute.
package de.evreza.genericrpg.items;

public class ItemAttributeValue<A, V> {

	private final A attribute;
	private final V value;

	public ItemAttributeValue(A attribute, V value) {
		this.attribute = attribute;
		this.value = value;
	}

	public A getModifyable() { return attribute; }
	public V getModifiedValue() { return value; }

}
