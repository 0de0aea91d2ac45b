// Stand-in for the rules model's item template: a data item of an item type.
package de.evreza.shadowrun6.items;

import de.evreza.genericrpg.data.DataItem;

public class ItemTemplate extends DataItem {

	private final ItemType type;

	public ItemTemplate(String id, String name, ItemType type) {
		super(id, name);
		this.type = type;
	}

	public ItemType getItemType() { return type; }

}
