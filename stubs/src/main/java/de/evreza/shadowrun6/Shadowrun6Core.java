// Stand-in for the rules model's registry: the skills and actions read from core-data.txt beside
// this class, and the encoder that writes a character as XML.
package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.DataItemValue;
import de.evreza.genericrpg.data.Reward;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.items.ItemTemplate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads skills and actions once, in a static initializer, from the semicolon-separated lines of
 * core-data.txt, skipping blank lines and lines starting with "#". Each specialization of a skill
 * line is an entry of a comma-separated list, split at its first "=". register files items by
 * their exact runtime class and then by id, so a later entry with the same id replaces an earlier
 * one, and lookups by a superclass find nothing. encode builds XML by hand; attr leaves out null
 * values and escapes &, <, > and double quotes.
 */
public final class Shadowrun6Core {

	private static final Map<Class<?>, Map<String, DataItem>> ITEMS = new LinkedHashMap<>();

	static {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Shadowrun6Core.class.getResourceAsStream("core-data.txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				if (line.isBlank() || line.startsWith("#"))
					continue;
				String[] f = line.split(";", -1);
				if (f[0].equals("skill")) {
					SR6Skill skill = new SR6Skill(f[1], f[2], ShadowrunAttribute.valueOf(f[3]), SkillType.valueOf(f[4]), Boolean.parseBoolean(f[5]));
					for (String spec : f[6].split(",")) {
						if (!spec.isEmpty())
							skill.addSpecialization(spec.substring(0, spec.indexOf('=')), spec.substring(spec.indexOf('=') + 1), null);
					}
					register(skill);
				} else if (f[0].equals("action")) {
					register(new Shadowrun6Action(f[1], f[2], ShadowrunAction.Category.valueOf(f[3]), ShadowrunAction.Type.valueOf(f[4]),
							f[5].isEmpty() ? null : ShadowrunAction.Time.valueOf(f[5]), Integer.parseInt(f[6])));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Shadowrun6Core() {
	}

	private static void register(DataItem item) {
		ITEMS.computeIfAbsent(item.getClass(), k -> new LinkedHashMap<>()).put(item.getId(), item);
	}

	/** The item of the class with the id, or null. */
	public static <T> T getItem(Class<T> cls, String id) {
		Map<String, DataItem> map = ITEMS.get(cls);
		return (map != null) ? cls.cast(map.get(id)) : null;
	}

	/** All items of the class, in the data file's order. */
	public static <T> List<T> getItemList(Class<T> cls) {
		List<T> list = new ArrayList<>();
		for (DataItem item : ITEMS.getOrDefault(cls, Map.of()).values())
			list.add(cls.cast(item));
		return list;
	}

	public static SR6Skill getSkill(String id) {
		return getItem(SR6Skill.class, id);
	}

	//-------------------------------------------------------------------
	/** The character as UTF-8 XML: identity, attribute points, skills, qualities, powers, gear, contacts, rewards. */
	public static byte[] encode(Shadowrun6Character c) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<sr6character");
		attr(xml, "name", c.getName());
		attr(xml, "realName", c.getRealName());
		attr(xml, "gender", c.getGender());
		attr(xml, "age", c.getAge());
		attr(xml, "size", c.getSize());
		attr(xml, "weight", c.getWeight());
		attr(xml, "metatype", c.getMetatype().getId());
		attr(xml, "magicOrResonance", c.getMagicOrResonanceType());
		attr(xml, "karmaFree", c.getKarmaFree());
		attr(xml, "karmaInvested", c.getKarmaInvested());
		attr(xml, "nuyen", c.getNuyen());
		xml.append(">\n");
		c.points.forEach((a, v) -> xml.append("  <attribute id=\"").append(a).append("\" value=\"").append(v).append("\"/>\n"));
		for (SR6SkillValue skill : c.getSkillValues()) {
			value(xml, "skill", skill);
			xml.append(">\n");
			for (SkillSpecializationValue<SR6Skill> spec : skill.getSpecializations()) {
				xml.append("    <specialization");
				attr(xml, "id", spec.getModifyable().getId());
				attr(xml, "expertise", spec.isExpertise());
				xml.append("/>\n");
			}
			xml.append("  </skill>\n");
		}
		for (QualityValue quality : c.getQualities()) {
			value(xml, "quality", quality);
			attr(xml, "decision", quality.getDecisionString(null));
			xml.append("/>\n");
		}
		c.getAdeptPowers().forEach(v -> value(xml, "adeptpower", v).append("/>\n"));
		c.getCritterPowers().forEach(v -> value(xml, "critterpower", v).append("/>\n"));
		c.getComplexForms().forEach(v -> value(xml, "complexform", v).append("/>\n"));
		c.getSpells().forEach(v -> value(xml, "spell", v).append("/>\n"));
		for (CarriedItem<ItemTemplate> item : c.getCarriedItems())
			item(xml, item, "  ");
		for (Contact contact : c.getContacts()) {
			xml.append("  <contact");
			attr(xml, "name", contact.getName());
			attr(xml, "type", contact.getType());
			attr(xml, "connection", contact.getConnection());
			attr(xml, "loyalty", contact.getLoyalty());
			xml.append("/>\n");
		}
		for (Reward reward : c.getRewards()) {
			xml.append("  <reward");
			attr(xml, "date", (reward.getDate() != null) ? reward.getDate().getTime() : null);
			attr(xml, "title", reward.getTitle());
			attr(xml, "karma", reward.getKarma());
			attr(xml, "nuyen", reward.getNuyen());
			xml.append("/>\n");
		}
		if (c.getImage() != null)
			xml.append("  <image>").append(Base64.getEncoder().encodeToString(c.getImage())).append("</image>\n");
		xml.append("</sr6character>\n");
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Opens the element with the value's id, name and rating. */
	private static StringBuilder value(StringBuilder xml, String tag, DataItemValue<?> value) {
		xml.append("  <").append(tag);
		attr(xml, "id", value.getModifyable().getId());
		attr(xml, "name", value.getNameWithoutRating());
		attr(xml, "rating", value.getRating());
		return xml;
	}

	private static void item(StringBuilder xml, CarriedItem<ItemTemplate> item, String indent) {
		xml.append(indent).append("<item");
		attr(xml, "id", item.getModifyable().getId());
		attr(xml, "name", item.getNameWithoutRating());
		attr(xml, "type", item.getModifyable().getItemType());
		attr(xml, "rating", item.getRating());
		attr(xml, "count", item.getCount());
		xml.append(">\n");
		for (CarriedItem<ItemTemplate> part : item.getContainedItems())
			item(xml, part, indent + "  ");
		xml.append(indent).append("</item>\n");
	}

	private static void attr(StringBuilder xml, String name, Object value) {
		if (value == null)
			return;
		String text = value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		xml.append(' ').append(name).append("=\"").append(text).append('"');
	}

}
