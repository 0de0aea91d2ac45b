// Stand-in for the rules model's helpers: skill pools, influences, primary armor, modification
// sources, programs by device, and arranging lists into columns for the sheets.
package de.evreza.shadowrun6;

import de.evreza.genericrpg.Pool;
import de.evreza.genericrpg.ValueType;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.DataItemValue;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.modification.Modification;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.items.SR6ItemFlag;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Function;

public final class Shadowrun6Tools {

	private Shadowrun6Tools() {
	}

	/** The character's skill values, then a value of 0 for every other skill of the registry. */
	public static List<SR6SkillValue> getAllSkillValues(Shadowrun6Character character) {
		List<SR6SkillValue> all = character.getSkillValues();
		for (SR6Skill skill : Shadowrun6Core.getItemList(SR6Skill.class)) {
			if (character.getSkillValue(skill) == null) {
				SR6SkillValue val = new SR6SkillValue(skill, 0);
				val.character = character;
				all.add(val);
			}
		}
		return all;
	}

	public static Pool getSkillPool(Shadowrun6Character character, SR6Skill skill) {
		return getSkillPool(character, skill, skill.getAttribute());
	}

	/**
	 * Attribute plus skill rating, natural and augmented. Without rating: attribute - 1 for a skill
	 * that may be used untrained, else -1 (no pool).
	 */
	public static Pool getSkillPool(Shadowrun6Character character, SR6Skill skill, ShadowrunAttribute attr) {
		SR6SkillValue val = character.getSkillValue(skill);
		AttributeValue<ShadowrunAttribute> attrVal = character.getAttribute(attr);
		int natural = (val != null) ? val.getDistributed() : 0;
		int augmented = (val != null) ? val.getModifiedValue() : 0;
		return new Pool(pool(attrVal.getModifiedValue(ValueType.NATURAL), natural, skill),
				pool(attrVal.getModifiedValue(ValueType.AUGMENTED), augmented, skill));
	}

	private static int pool(int attribute, int rating, SR6Skill skill) {
		if (rating > 0)
			return attribute + rating;
		return skill.isUseUntrained() ? attribute - 1 : -1;
	}

	/** The skill's pool plus 2 when the character has the specialization, or 3 for an expertise. */
	public static Pool getSkillPool(Shadowrun6Character character, SR6Skill skill, String specializationId) {
		Pool pool = getSkillPool(character, skill);
		SR6SkillValue val = character.getSkillValue(skill);
		if (val == null)
			return pool;
		for (SkillSpecializationValue<SR6Skill> spec : val.getSpecializations()) {
			if (spec.getModifyable().getId().equals(specializationId))
				return new Pool(pool.getNatural() + spec.getBonus(), pool.getValue(ValueType.AUGMENTED) + spec.getBonus());
		}
		return pool;
	}

	/** The rules elements whose modifications reach the attribute. */
	public static List<DataItem> getInfluences(AttributeValue<ShadowrunAttribute> value) {
		return getInfluences(value.getIncomingModifications());
	}

	/** The rules elements whose modifications reach the skill. */
	public static List<DataItem> getInfluences(SR6SkillValue value) {
		return getInfluences(value.getIncomingModifications());
	}

	/** The rules elements whose modifications (from the character's sources) reach the value's item, e.g. a complex form. */
	public static List<DataItem> getInfluences(Shadowrun6Character character, DataItemValue<?> value) {
		return getInfluences(character.getModifications(value.getModifyable()));
	}

	private static List<DataItem> getInfluences(List<Modification> mods) {
		List<DataItem> list = new ArrayList<>();
		for (Modification mod : mods) {
			if (mod.getSource() instanceof DataItemValue)
				list.add(((DataItemValue<?>) mod.getSource()).getModifyable());
			else if (mod.getSource() instanceof DataItem)
				list.add((DataItem) mod.getSource());
		}
		return list;
	}

	/** The armor with the highest physical defense that counts for calculations, or null. */
	public static CarriedItem<ItemTemplate> getPrimaryArmor(Shadowrun6Character character) {
		CarriedItem<ItemTemplate> best = null;
		for (CarriedItem<ItemTemplate> armor : character.getCarriedItems(ItemType.ARMOR)) {
			if (armor.hasAutoFlag(SR6ItemFlag.IGNORE_FOR_CALCULATIONS) || !armor.hasAttribute(SR6ItemAttribute.DEFENSE_PHYSICAL))
				continue;
			if (best == null || armor.getAsValue(SR6ItemAttribute.DEFENSE_PHYSICAL).getModifiedValue() > best.getAsValue(SR6ItemAttribute.DEFENSE_PHYSICAL).getModifiedValue())
				best = armor;
		}
		return best;
	}

	/** The electronics with the highest data processing, the device whose matrix values count, or null. */
	public static CarriedItem<ItemTemplate> getPrimaryMatrixDevice(Shadowrun6Character character) {
		CarriedItem<ItemTemplate> best = null;
		for (CarriedItem<ItemTemplate> item : character.getCarriedItems(ItemType.ELECTRONICS)) {
			if (item.hasAttribute(SR6ItemAttribute.DATA_PROCESSING) && (best == null
					|| item.getAsValue(SR6ItemAttribute.DATA_PROCESSING).getModifiedValue() > best.getAsValue(SR6ItemAttribute.DATA_PROCESSING).getModifiedValue()))
				best = item;
		}
		return best;
	}

	/** The printable name of a modification's source. */
	public static String getModificationSourceString(Object source) {
		if (source instanceof ShadowrunAttribute)
			return ((ShadowrunAttribute) source).getName();
		return (source != null) ? source.toString() : "";
	}

	/**
	 * The character's programs (software) by the device holding them as accessory or in a slot;
	 * programs carried on their own are under the key null.
	 */
	public static Map<Object, List<CarriedItem<ItemTemplate>>> getCyberPrograms(Shadowrun6Character character) {
		Map<Object, List<CarriedItem<ItemTemplate>>> map = new LinkedHashMap<>();
		for (CarriedItem<ItemTemplate> item : character.getCarriedItems()) {
			if (item.getModifyable().getItemType() == ItemType.SOFTWARE)
				map.computeIfAbsent(null, k -> new ArrayList<>()).add(item);
			List<CarriedItem<ItemTemplate>> programs = new ArrayList<>();
			for (CarriedItem<ItemTemplate> part : item.getContainedItems()) {
				if (part.getModifyable().getItemType() == ItemType.SOFTWARE)
					programs.add(part);
			}
			if (!programs.isEmpty())
				map.put(item, programs);
		}
		return map;
	}

	/**
	 * Groups the items by category, in the comparator's order, each group headed by its category,
	 * and fills the columns one after another to an even height (at least minRows). A heading never
	 * ends a column; a group that goes on in the next column gets its heading again there. The
	 * columns are padded with nulls to the same length.
	 */
	@SuppressWarnings("unchecked")
	public static <T, C> List<Object>[] getAsBalancedCategoryTable(List<T> items, int columns, int minRows,
			Function<? super T, C> category, Comparator<? super C> order) {
		Map<C, List<T>> groups = new TreeMap<>(order);
		for (T item : items)
			groups.computeIfAbsent(category.apply(item), k -> new ArrayList<>()).add(item);
		int rows = 0;
		for (List<T> group : groups.values())
			rows += 1 + group.size();
		int height = Math.max(minRows, (rows + columns - 1) / columns);

		List<Object>[] result = new List[columns];
		for (int i = 0; i < columns; i++)
			result[i] = new ArrayList<>();
		int col = 0;
		for (Map.Entry<C, List<T>> group : groups.entrySet()) {
			if (!result[col].isEmpty() && result[col].size() + 2 > height && col < columns - 1)
				col++;
			result[col].add(group.getKey());
			for (T item : group.getValue()) {
				if (result[col].size() >= height && col < columns - 1) {
					col++;
					result[col].add(group.getKey());
				}
				result[col].add(item);
			}
		}
		int length = minRows;
		for (List<Object> column : result)
			length = Math.max(length, column.size());
		for (List<Object> column : result) {
			while (column.size() < length)
				column.add(null);
		}
		return result;
	}

	/**
	 * The items whose selector gives the selected value (e.g. a time), sorted by name and grouped
	 * into columns by the column function (e.g. the type).
	 */
	public static <T, K, S> Map<K, List<T>> sortToColumns(List<T> items, S selected, Function<? super T, K> column,
			Function<? super T, S> selector) {
		List<T> sorted = new ArrayList<>(items);
		sorted.sort(Comparator.comparing(String::valueOf));
		Map<K, List<T>> map = new LinkedHashMap<>();
		for (T item : sorted) {
			if (Objects.equals(selector.apply(item), selected))
				map.computeIfAbsent(column.apply(item), k -> new ArrayList<>()).add(item);
		}
		return map;
	}

}
