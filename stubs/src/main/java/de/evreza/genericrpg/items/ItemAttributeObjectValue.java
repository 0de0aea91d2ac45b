// Stand-in for the rules framework's item attribute holding an object (a subtype, an on/off-road pair, ...).
package de.evreza.genericrpg.items;

public class ItemAttributeObjectValue<A> extends ItemAttributeValue<A, Object> {

	public ItemAttributeObjectValue(A attribute, Object value) {
		super(attribute, value);
	}

}
