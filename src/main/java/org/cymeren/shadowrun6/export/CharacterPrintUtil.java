package org.cymeren.shadowrun6.export;

import de.evreza.genericrpg.ValueType;
import de.evreza.genericrpg.data.PageReference;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.items.ItemAttributeObjectValue;
import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Action;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * Values of the character as the sheets print them.
 */
public class CharacterPrintUtil {

	//-------------------------------------------------------------------
	/**
	 * The references joined by commas, e.g. "SR6 123, SR6 130"; a single space when there are none.
	 */
	public static String getPageReference(List<PageReference> references) {
		if (references==null || references.isEmpty())
			return " ";
		return references.stream().map(ref -> ref.getProduct()+" "+ref.getPage()).collect(Collectors.joining(", "));
	}

	//-------------------------------------------------------------------
	public static List<CarriedItem<ItemTemplate>> getArmors(Shadowrun6Character character) {
		return character.getCarriedItems(ItemType.ARMOR);
	}

	//-------------------------------------------------------------------
	/** The vehicles, then the drones. */
	public static List<CarriedItem<ItemTemplate>> getVehicles(Shadowrun6Character character) {
		List<CarriedItem<ItemTemplate>> list = new ArrayList<>(character.getCarriedItems(ItemType.VEHICLES));
		list.addAll(character.getCarriedItems(ItemType.droneTypes()));
		return list;
	}

	//-------------------------------------------------------------------
	public static boolean hasVehicles(Shadowrun6Character character) {
		return !getVehicles(character).isEmpty();
	}

	//-------------------------------------------------------------------
	/** The item's value of the attribute, e.g. "3P", or "-" when the item has none. */
	public static String getItemAttributeValue(CarriedItem<ItemTemplate> item, SR6ItemAttribute attribute) {
		ItemAttributeObjectValue<SR6ItemAttribute> value = item.getAsObject(attribute);
		return (value == null) ? "-" : String.valueOf(value.getModifiedValue());
	}

	//-------------------------------------------------------------------
	/** The attribute's value without augmentation. */
	public static String getAttributePoints(Shadowrun6Character character, ShadowrunAttribute attribute) {
		return String.valueOf(character.getAttribute(attribute).getModifiedValue(ValueType.NATURAL));
	}

	//-------------------------------------------------------------------
	/** The attribute's value with augmentation. */
	public static String getModifiedAttributeValue(Shadowrun6Character character, ShadowrunAttribute attribute) {
		return String.valueOf(character.getAttribute(attribute).getModifiedValue());
	}

	//-------------------------------------------------------------------
	/** The number of extra dice, e.g. " +2D6". */
	public static String getDiceString(ShadowrunAttribute attribute, Shadowrun6Character character) {
		return " +"+character.getAttribute(attribute).getModifiedValue()+BasicElement.PRINT.getString("label.d6");
	}

	//-------------------------------------------------------------------
	/** All actions of the category, in the rules data's order. */
	public static List<Shadowrun6Action> getShadowrun6Actions(ShadowrunAction.Category category) {
		return Shadowrun6Core.getItemList(Shadowrun6Action.class).stream()
				.filter(action -> action.getCategory()==category)
				.collect(Collectors.toList());
	}

	//-------------------------------------------------------------------
	/**
	 * The footnotes in the order of their letters, e.g. "a) Wired Reflexes, b) Reaction Enhancers";
	 * null when there are none. Index 1 is 'a'.
	 */
	public static String createFootnoteString(SortedMap<String, Integer> footnotes) {
		if (footnotes.isEmpty())
			return null;
		return footnotes.entrySet().stream()
				.sorted(Map.Entry.comparingByValue())
				.map(entry -> (char)(entry.getValue()+96)+") "+entry.getKey())
				.collect(Collectors.joining(", "));
	}

}
