// Stand-in for the rules model's Shadowrun 6 character: plain lists and values a host fills, and
// attributes computed from them. Primary attributes are points plus the modifications of the
// character's qualities, powers and gear; derived ones follow from those as the rules say.
package de.evreza.shadowrun6;

import static de.evreza.shadowrun.ShadowrunAttribute.*;

import de.evreza.genericrpg.ValueType;
import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.genericrpg.data.DataItemValue;
import de.evreza.genericrpg.data.Reward;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.items.ItemAttributeValue;
import de.evreza.genericrpg.modification.Modification;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun.AdeptPowerValue;
import de.evreza.shadowrun.BodyForm;
import de.evreza.shadowrun.BodyType;
import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun.CritterPowerValue;
import de.evreza.shadowrun.MagicOrResonanceType;
import de.evreza.shadowrun.Movement;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.items.SR6ItemFlag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a character as plain fields and lists that callers fill through setters and add methods,
 * and computes attributes from them on each call. getAttribute works out a value twice, natural
 * and augmented, through compute; a derived attribute's formula calls getAttribute for the
 * attributes it rests on, so the calls recurse down to the stored points. The difference between
 * the two results becomes one modification, followed by the value modifications that
 * getModifications collects from qualities, adept and critter powers, and carried items with their
 * contained parts, skipping items flagged as ignored for calculations. ESSENCE is kept in
 * thousandths: a bodyware essence cost of 1.25 gives 6000 - 1250 = 4750. Skill values added
 * through addSkillValue are linked back to this character, so their modifications come from here.
 */
public class Shadowrun6Character {

	private String name, realName, gender;
	private int age, size, weight, karmaFree, karmaInvested, nuyen;
	private byte[] image;
	private SR6MetaType metatype = new SR6MetaType("human", "Human", false);
	private MagicOrResonanceType magicOrResonanceType = MagicOrResonanceType.MUNDANE;
	private DrakeTypeValue drakeType;
	final Map<ShadowrunAttribute, Integer> points = new EnumMap<>(ShadowrunAttribute.class);
	private final List<SR6SkillValue> skills = new ArrayList<>();
	private final List<QualityValue> qualities = new ArrayList<>();
	private final List<CritterPowerValue> critterPowers = new ArrayList<>();
	private final List<AdeptPowerValue> adeptPowers = new ArrayList<>();
	private final List<ComplexFormValue> complexForms = new ArrayList<>();
	private final List<SpellValue> spells = new ArrayList<>();
	private final List<CarriedItem<ItemTemplate>> items = new ArrayList<>();
	private final List<Contact> contacts = new ArrayList<>();
	private final List<Reward> rewards = new ArrayList<>();
	private final Map<BodyType, BodyForm> bodyForms = new EnumMap<>(BodyType.class);

	public Shadowrun6Character() {
		addBodyForm(new BodyForm(BodyType.METAHUMAN).addMovement(new Movement(Movement.MovementType.GROUND, 10, 15, 1)));
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getRealName() { return realName; }
	public void setRealName(String realName) { this.realName = realName; }
	public String getGender() { return gender; }
	public void setGender(String gender) { this.gender = gender; }
	public int getAge() { return age; }
	public void setAge(int age) { this.age = age; }
	/** In centimetres. */
	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }
	/** In kilograms. */
	public int getWeight() { return weight; }
	public void setWeight(int weight) { this.weight = weight; }
	public int getKarmaFree() { return karmaFree; }
	public void setKarmaFree(int karmaFree) { this.karmaFree = karmaFree; }
	public int getKarmaInvested() { return karmaInvested; }
	public void setKarmaInvested(int karmaInvested) { this.karmaInvested = karmaInvested; }
	public int getNuyen() { return nuyen; }
	public void setNuyen(int nuyen) { this.nuyen = nuyen; }
	public byte[] getImage() { return image; }
	public void setImage(byte[] image) { this.image = image; }
	public SR6MetaType getMetatype() { return metatype; }
	public void setMetatype(SR6MetaType metatype) { this.metatype = metatype; }
	public MagicOrResonanceType getMagicOrResonanceType() { return magicOrResonanceType; }
	public void setMagicOrResonanceType(MagicOrResonanceType type) { this.magicOrResonanceType = type; }
	public DrakeTypeValue getDrakeType() { return drakeType; }
	public void setDrakeType(DrakeTypeValue drakeType) { this.drakeType = drakeType; }

	//-------------------------------------------------------------------
	/** Points in a primary attribute, or in EDGE, MAGIC, RESONANCE, SPARK, ESSENCE_HOLE (thousandths). */
	public void setAttribute(ShadowrunAttribute attr, int value) {
		points.put(attr, value);
	}

	/**
	 * The attribute's value. Its distributed part is the points, or for a derived attribute the
	 * formula over the natural values; augmentation of the attributes it rests on comes in as one
	 * modification, then the modifications that target it.
	 */
	public AttributeValue<ShadowrunAttribute> getAttribute(ShadowrunAttribute attr) {
		int natural = compute(attr, ValueType.NATURAL);
		AttributeValue<ShadowrunAttribute> val = new AttributeValue<>(attr, natural);
		if (attr == DEFENSE_RATING_PHYSICAL) {
			// Body plus the primary armor
			val.addIncomingModification(new ValueModification(attr, value(BODY, ValueType.AUGMENTED)).setSource(BODY));
			CarriedItem<ItemTemplate> armor = Shadowrun6Tools.getPrimaryArmor(this);
			if (armor != null)
				val.addIncomingModification(new ValueModification(attr, armor.getAsValue(SR6ItemAttribute.DEFENSE_PHYSICAL).getModifiedValue()).setSource(armor));
		}
		int augmentation = compute(attr, ValueType.AUGMENTED) - natural;
		if (augmentation != 0)
			val.addIncomingModification(new ValueModification(attr, augmentation));
		for (Modification mod : getModifications(attr))
			val.addIncomingModification(mod);
		return val;
	}

	private int value(ShadowrunAttribute attr, ValueType type) {
		return getAttribute(attr).getModifiedValue(type);
	}

	private int compute(ShadowrunAttribute attr, ValueType t) {
		switch (attr) {
		case COMPOSURE: return value(WILLPOWER, t) + value(CHARISMA, t);
		case JUDGE_INTENTIONS: return value(WILLPOWER, t) + value(INTUITION, t);
		case MEMORY: return value(LOGIC, t) + value(INTUITION, t);
		case LIFT_CARRY: case RESIST_TOXIN: return value(BODY, t) + value(WILLPOWER, t);
		case INITIATIVE_PHYSICAL: case DEFENSE_POOL_PHYSICAL: return value(REACTION, t) + value(INTUITION, t);
		case INITIATIVE_ASTRAL: case DEFENSE_POOL_ASTRAL: return value(LOGIC, t) + value(INTUITION, t);
		case INITIATIVE_MATRIX_VR_HOT: return value(INTUITION, t) + device(SR6ItemAttribute.DATA_PROCESSING, LOGIC, t);
		case INITIATIVE_DICE_PHYSICAL: return 1;
		case INITIATIVE_DICE_ASTRAL: case INITIATIVE_DICE_MATRIX_VR_HOT: return 2;
		case MINOR_ACTION_PHYSICAL: return 1 + value(INITIATIVE_DICE_PHYSICAL, t);
		case MINOR_ACTION_ASTRAL: return 1 + value(INITIATIVE_DICE_ASTRAL, t);
		case MINOR_ACTION_MATRIX: return 1 + value(INITIATIVE_DICE_MATRIX_VR_HOT, t);
		case ATTACK_RATING_PHYSICAL: return value(REACTION, t) + value(STRENGTH, t);
		case ATTACK_RATING_ASTRAL: return value(MAGIC, t) + value(WILLPOWER, t);
		case ATTACK_RATING_MATRIX: return device(SR6ItemAttribute.ATTACK, CHARISMA, t) + device(SR6ItemAttribute.SLEAZE, INTUITION, t);
		case DEFENSE_RATING_PHYSICAL: return 0;
		case DEFENSE_RATING_ASTRAL: return value(INTUITION, t);
		case DEFENSE_RATING_MATRIX: return device(SR6ItemAttribute.DATA_PROCESSING, LOGIC, t) + device(SR6ItemAttribute.FIREWALL, WILLPOWER, t);
		case DEFENSE_POOL_MATRIX: return value(INTUITION, t) + device(SR6ItemAttribute.FIREWALL, WILLPOWER, t);
		case DEFENSE_POOL_COMBAT_DIRECT: return value(WILLPOWER, t);
		case DEFENSE_POOL_COMBAT_INDIRECT: return value(REACTION, t) + value(WILLPOWER, t);
		case RESIST_DAMAGE: return value(BODY, t);
		case RESIST_DRAIN: return value(WILLPOWER, t) + value(LOGIC, t);
		case PHYSICAL_MONITOR: return 8 + (value(BODY, t) + 1) / 2;
		case STUN_MONITOR: return 8 + (value(WILLPOWER, t) + 1) / 2;
		case ESSENCE: return 6000 - Math.round(1000 * getEssenceCost());
		default: return points.getOrDefault(attr, 0);
		}
	}

	/** Essence the bodyware costs. */
	private float getEssenceCost() {
		float sum = 0;
		for (CarriedItem<ItemTemplate> item : getCarriedItems(ItemType.bodytechTypes())) {
			if (!item.hasAutoFlag(SR6ItemFlag.IGNORE_FOR_CALCULATIONS) && item.hasAttribute(SR6ItemAttribute.ESSENCECOST))
				sum += item.getAsFloat(SR6ItemAttribute.ESSENCECOST).getModifiedValue();
		}
		return sum;
	}

	/**
	 * A matrix attribute of the best device (the electronics with the highest data processing), or
	 * for a technomancer without device the living persona's attribute.
	 */
	private int device(SR6ItemAttribute attr, ShadowrunAttribute persona, ValueType t) {
		CarriedItem<ItemTemplate> best = Shadowrun6Tools.getPrimaryMatrixDevice(this);
		if (best != null) {
			ItemAttributeValue<SR6ItemAttribute, Integer> val = best.getAsValue(attr);
			return (val != null) ? val.getModifiedValue() : 0;
		}
		return magicOrResonanceType.usesResonance() ? value(persona, t) : 0;
	}

	/** The value modifications of qualities, powers and gear (not ignored for calculations) that target the object. */
	List<Modification> getModifications(Object target) {
		List<DataItemValue<?>> sources = new ArrayList<>(qualities);
		sources.addAll(adeptPowers);
		sources.addAll(critterPowers);
		for (CarriedItem<ItemTemplate> item : items)
			addItemSources(item, sources);
		List<Modification> result = new ArrayList<>();
		for (DataItemValue<?> source : sources) {
			for (Modification mod : source.getModifications()) {
				if (mod instanceof ValueModification && target.equals(((ValueModification) mod).getTarget()))
					result.add(mod);
			}
		}
		return result;
	}

	private void addItemSources(CarriedItem<ItemTemplate> item, List<DataItemValue<?>> sources) {
		if (item.hasAutoFlag(SR6ItemFlag.IGNORE_FOR_CALCULATIONS))
			return;
		sources.add(item);
		for (CarriedItem<ItemTemplate> part : item.getContainedItems())
			addItemSources(part, sources);
	}

	//-------------------------------------------------------------------
	/** A new list of the skill values, which the caller may sort. */
	public List<SR6SkillValue> getSkillValues() { return new ArrayList<>(skills); }

	public List<SR6SkillValue> getSkillValues(SkillType type) {
		List<SR6SkillValue> list = new ArrayList<>();
		for (SR6SkillValue val : skills) {
			if (val.getSkill().getType() == type)
				list.add(val);
		}
		return list;
	}

	/** The value of the skill, or null when the character has none. */
	public SR6SkillValue getSkillValue(SR6Skill skill) {
		for (SR6SkillValue val : skills) {
			if (val.getSkill().equals(skill))
				return val;
		}
		return null;
	}

	public SR6SkillValue addSkillValue(SR6SkillValue value) {
		value.character = this;
		skills.add(value);
		return value;
	}

	public List<QualityValue> getQualities() { return qualities; }
	public void addQuality(QualityValue quality) { qualities.add(quality); }
	public List<CritterPowerValue> getCritterPowers() { return critterPowers; }
	public void addCritterPower(CritterPowerValue power) { critterPowers.add(power); }
	public List<AdeptPowerValue> getAdeptPowers() { return adeptPowers; }
	public void addAdeptPower(AdeptPowerValue power) { adeptPowers.add(power); }
	public List<ComplexFormValue> getComplexForms() { return complexForms; }
	public void addComplexForm(ComplexFormValue form) { complexForms.add(form); }
	public List<SpellValue> getSpells() { return spells; }
	public void addSpell(SpellValue spell) { spells.add(spell); }
	public List<Contact> getContacts() { return contacts; }
	public void addContact(Contact contact) { contacts.add(contact); }
	public List<Reward> getRewards() { return rewards; }
	public void addReward(Reward reward) { rewards.add(reward); }

	public CarriedItem<ItemTemplate> addCarriedItem(CarriedItem<ItemTemplate> item) {
		items.add(item);
		return item;
	}

	/** The carried items of the given types, or all without types. */
	public List<CarriedItem<ItemTemplate>> getCarriedItems(ItemType... types) {
		List<CarriedItem<ItemTemplate>> list = new ArrayList<>();
		for (CarriedItem<ItemTemplate> item : items) {
			if (types.length == 0 || Arrays.asList(types).contains(item.getModifyable().getItemType()))
				list.add(item);
		}
		return list;
	}

	/** The body form of the type, or null; every character has a METAHUMAN one. */
	public BodyForm getBodyForm(BodyType type) { return bodyForms.get(type); }

	/** Adds the form, replacing one of its type. */
	public void addBodyForm(BodyForm form) { bodyForms.put(form.getType(), form); }

}
