// Stand-in for the rules framework's carried item: a template with rating, count, attribute values,
// flags, accessories and slots. A numeric attribute's modified value adds the value modifications
// of its accessories and embedded items that target that attribute.
package de.evreza.genericrpg.items;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.DataItemValue;
import de.evreza.genericrpg.modification.Modification;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.items.SR6ItemFlag;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CarriedItem<T extends DataItem> extends DataItemValue<T> {

	private int count = 1;
	private final Map<SR6ItemAttribute, Object> attributes = new EnumMap<>(SR6ItemAttribute.class);
	private final Set<SR6ItemFlag> flags = EnumSet.noneOf(SR6ItemFlag.class);
	private final Set<SR6ItemFlag> autoFlags = EnumSet.noneOf(SR6ItemFlag.class);
	private final List<CarriedItem<T>> accessories = new ArrayList<>();
	private final List<ItemSlot<T>> slots = new ArrayList<>();

	public CarriedItem(T template, int rating) {
		super(template, rating);
	}

	public int getCount() { return count; }

	public CarriedItem<T> setCount(int count) {
		this.count = count;
		return this;
	}

	public CarriedItem<T> setAttribute(SR6ItemAttribute attr, Object value) {
		attributes.put(attr, value);
		return this;
	}

	public boolean hasAttribute(SR6ItemAttribute attr) {
		return attributes.containsKey(attr);
	}

	/** The numeric value plus modifications from accessories and embedded items, or null when unset. */
	public ItemAttributeValue<SR6ItemAttribute, Integer> getAsValue(SR6ItemAttribute attr) {
		if (!hasAttribute(attr))
			return null;
		return new ItemAttributeValue<>(attr, ((Number) attributes.get(attr)).intValue() + getModifier(attr));
	}

	public ItemAttributeValue<SR6ItemAttribute, Float> getAsFloat(SR6ItemAttribute attr) {
		if (!hasAttribute(attr))
			return null;
		return new ItemAttributeValue<>(attr, ((Number) attributes.get(attr)).floatValue() + getModifier(attr));
	}

	public ItemAttributeObjectValue<SR6ItemAttribute> getAsObject(SR6ItemAttribute attr) {
		if (!hasAttribute(attr))
			return null;
		return new ItemAttributeObjectValue<>(attr, attributes.get(attr));
	}

	private int getModifier(SR6ItemAttribute attr) {
		int sum = 0;
		for (CarriedItem<T> part : getContainedItems()) {
			for (Modification mod : part.getModifications()) {
				if (mod instanceof ValueModification && ((ValueModification) mod).getTarget() == attr
						&& !((ValueModification) mod).isConditional())
					sum += ((ValueModification) mod).getValue();
			}
		}
		return sum;
	}

	/** Flags the user set. */
	public boolean hasFlag(SR6ItemFlag flag) { return flags.contains(flag); }

	/** Flags the rules set by themselves. */
	public boolean hasAutoFlag(SR6ItemFlag flag) { return autoFlags.contains(flag); }

	public CarriedItem<T> addFlag(SR6ItemFlag flag) {
		flags.add(flag);
		return this;
	}

	public CarriedItem<T> addAutoFlag(SR6ItemFlag flag) {
		autoFlags.add(flag);
		return this;
	}

	public List<CarriedItem<T>> getAccessories() { return accessories; }

	public CarriedItem<T> addAccessory(CarriedItem<T> accessory) {
		accessories.add(accessory);
		return this;
	}

	public List<ItemSlot<T>> getSlots() { return slots; }

	public CarriedItem<T> addSlot(ItemSlot<T> slot) {
		slots.add(slot);
		return this;
	}

	/** The accessories and the items embedded in the slots. */
	public List<CarriedItem<T>> getContainedItems() {
		List<CarriedItem<T>> list = new ArrayList<>(accessories);
		for (ItemSlot<T> slot : slots)
			list.addAll(slot.getAllEmbeddedItems());
		return list;
	}

}
