// Stand-in for the rules framework's slot of an item, holding the items embedded in it.
package de.evreza.genericrpg.items;

import de.evreza.genericrpg.data.DataItem;

import java.util.ArrayList;
import java.util.List;

public class ItemSlot<T extends DataItem> {

	private final String name;
	private final List<CarriedItem<T>> embedded = new ArrayList<>();

	public ItemSlot(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public List<CarriedItem<T>> getAllEmbeddedItems() { return embedded; }

	public ItemSlot<T> addEmbeddedItem(CarriedItem<T> item) {
		embedded.add(item);
		return this;
	}

}
