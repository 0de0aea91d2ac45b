/*
 * Acts as a host for character export plugins. main discovers every CharacterExportPlugin through
 * ServiceLoader, skips those for other systems, applies matching id=value arguments to each
 * plugin's options, and writes that plugin's export of one sample character into the given folder.
 * createSampleCharacter builds the character once, before the loop, filling attributes, skills,
 * qualities, augmentations, gear, contacts and rewards through the model's setters and the item
 * helper, so every plugin gets the same data. Progress goes to standard output and problems to
 * standard error.
 */
package org.cymeren.shadowrun6.export.example;

import de.evreza.ConfigOption;
import de.evreza.core.RoleplayingSystem;
import de.evreza.genericrpg.data.Reward;
import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun.MagicOrResonanceType;
import de.evreza.shadowrun.Quality;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.items.AugmentationQuality;
import de.evreza.shadowrun6.SR6MetaType;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.OnRoadOffRoadValue;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ServiceLoader;

/**
 * Does what a host program does with the export plugins: finds them through ServiceLoader, sets
 * their options from the command line and writes each plugin's export of a sample character.
 * <p>
 * Arguments: the output folder, then any number of {@code id=value} options, e.g.
 * {@code /tmp/out color-scheme=BLUE cheatsheets=true}.
 */
public class ExportHostExample {

	/**
	 * The cast of each found plugin is unchecked; the system check before it is what ties the
	 * plugin to Shadowrun6Character.
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws IOException {
		// Without an output folder there is nothing to write to, so it prints usage and exits with
		// status 1.
		if (args.length < 1) {
			System.err.println("Usage: ExportHostExample <output folder> [option-id=value ...]");
			System.exit(1);
		}
		Path folder = Paths.get(args[0]);
		// Creates any missing parent folders too, and does nothing if the folder already exists.
		Files.createDirectories(folder);
		// Built once before the loop, so all plugins export the identical character object.
		Shadowrun6Character character = createSampleCharacter();

		int count = 0;
		// ServiceLoader finds implementations registered as services on the class path; the raw
		// class literal is why the cast below is unchecked.
		for (CharacterExportPlugin<?> found : ServiceLoader.load(CharacterExportPlugin.class)) {
			// Plugins for any other system are skipped and not counted.
			if (found.getRoleplayingSystem() != RoleplayingSystem.SHADOWRUN6)
				continue;
			CharacterExportPlugin<Shadowrun6Character> plugin = (CharacterExportPlugin<Shadowrun6Character>) found;
			String name = plugin.getName(Locale.getDefault());
			for (ConfigOption<?> option : plugin.getConfiguration()) {
				// Every argument after the folder is checked against every option. An argument
				// that matches no option is silently ignored, and repeated ids are applied in
				// order, so the last one wins.
				for (int i = 1; i < args.length; i++) {
					int eq = args[i].indexOf('=');
					// The test eq > 0 skips arguments with no '=' and those starting with it, and
					// splitting at the first '=' lets the value itself contain '='. For example,
					// "color-scheme=BLUE" gives id "color-scheme" and value "BLUE".
					if (eq > 0 && args[i].substring(0, eq).equals(option.getId())) {
						option.setValueFromString(args[i].substring(eq + 1));
						System.out.println(name + ": " + args[i]);
					}
				}
			}
			byte[] data = plugin.createExport(character);
			// Characters other than letters, digits, '.', '_' and '-' become '_', and the file
			// type is appended as is; a plugin named "PDF Sheet" gives "PDF_Sheet" followed by its
			// type. Two plugins with the same cleaned name write to the same file.
			Path file = folder.resolve(name.replaceAll("[^A-Za-z0-9._-]", "_") + plugin.getFileType());
			// Files.write creates the file or truncates an existing one.
			Files.write(file, data);
			System.out.println(name + ": wrote " + file + " (" + data.length + " bytes)");
			count++;
		}
		// count only includes plugins for this system, so a class path with only other-system
		// plugins also prints this; the program still ends normally.
		if (count == 0)
			System.err.println("No export plugin found");
	}

	//-------------------------------------------------------------------
	/** A mundane human street samurai. */
	static Shadowrun6Character createSampleCharacter() {
		Shadowrun6Character c = new Shadowrun6Character();
		c.setName("Razor");
		c.setRealName("Jonas Keller");
		c.setGender("male");
		c.setAge(29);
		c.setSize(186);
		c.setWeight(92);
		c.setMetatype(new SR6MetaType("human", "Human", false));
		c.setMagicOrResonanceType(MagicOrResonanceType.MUNDANE);
		c.setKarmaFree(7);
		c.setKarmaInvested(50);
		c.setNuyen(3450);

		// Values are assigned by position in primaryValues() order, so reordering either that
		// order or this array changes which attribute gets which number. The loop runs to
		// primary.length, which this array must cover.
		int[] points = { 5, 6, 4, 4, 3, 2, 4, 2 };
		ShadowrunAttribute[] primary = ShadowrunAttribute.primaryValues();
		for (int i = 0; i < primary.length; i++)
			c.setAttribute(primary[i], points[i]);
		// Edge is set separately, outside the primary loop.
		c.setAttribute(ShadowrunAttribute.EDGE, 4);

		// addSkillValue returns the added value, so a specialization can be chained onto it;
		// skills are looked up by id through Shadowrun6Core.
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("firearms"), 5)).addSpecialization("pistols", false);
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("close_combat"), 4)).addSpecialization("blades", true);
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("athletics"), 3));
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("perception"), 3));
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("stealth"), 2));
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("piloting"), 2)).addSpecialization("ground_craft", false);
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("exotic_weapons"), 1));

		c.addQuality(new QualityValue(new Quality("ambidextrous", "Ambidextrous", true), 0));
		Quality tough = new Quality("toughness", "Toughness", true);
		// setDescription returns the quality, so the page reference chains onto it.
		tough.setDescription("+1 die to resist damage.").addPageReference("SR6", 77);
		QualityValue toughness = new QualityValue(tough, 0);
		// The modification is attached to the QualityValue rather than to the Quality itself.
		toughness.addModification(new ValueModification(ShadowrunAttribute.RESIST_DAMAGE, 1));
		c.addQuality(toughness);
		c.addQuality(new QualityValue(new Quality("allergy", "Allergy", false), 0).setDecision("Pollen, common, mild"));
		c.addQuality(new QualityValue(new Quality("sinner", "SINner (national)", false), 0));

		// setAttribute returns the item, so each item is built and given its attributes in one
		// chain; the essence costs are passed as floats.
		CarriedItem<ItemTemplate> wired = item("wired_reflexes", "Wired Reflexes", ItemType.CYBERWARE, 2)
				.setAttribute(SR6ItemAttribute.ESSENCECOST, 2.8f)
				.setAttribute(SR6ItemAttribute.QUALITY, AugmentationQuality.ALPHA);
		// The description and page reference go on the object returned by getModifyable, not on
		// the CarriedItem.
		wired.getModifyable().setDescription("+2 Reaction, +2 initiative dice.").addPageReference("SR6", 284);
		// Like the quality above, the item carries value modifications of its own, here +2 to
		// Reaction and +2 to physical initiative dice.
		wired.addModification(new ValueModification(ShadowrunAttribute.REACTION, 2));
		wired.addModification(new ValueModification(ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL, 2));
		c.addCarriedItem(wired);
		c.addCarriedItem(item("cybereyes", "Cybereyes", ItemType.CYBERWARE, 2)
				.setAttribute(SR6ItemAttribute.ESSENCECOST, 0.2f)
				.setAttribute(SR6ItemAttribute.QUALITY, AugmentationQuality.STANDARD));
		CarriedItem<ItemTemplate> muscle = item("muscle_toner", "Muscle Toner", ItemType.BIOWARE, 1)
				.setAttribute(SR6ItemAttribute.ESSENCECOST, 0.2f);
		muscle.addModification(new ValueModification(ShadowrunAttribute.AGILITY, 1));
		c.addCarriedItem(muscle);

		c.addCarriedItem(item("armor_jacket", "Armor Jacket", ItemType.ARMOR, 0)
				.setAttribute(SR6ItemAttribute.DEFENSE_PHYSICAL, 4)
				.setAttribute(SR6ItemAttribute.DEFENSE_SOCIAL, 2));
		c.addCarriedItem(item("lined_coat", "Lined Coat", ItemType.ARMOR, 0)
				.setAttribute(SR6ItemAttribute.DEFENSE_PHYSICAL, 3)
				.setAttribute(SR6ItemAttribute.DEFENSE_SOCIAL, 3));

		c.addCarriedItem(item("ares_predator", "Ares Predator VI", ItemType.WEAPON_FIREARMS, 0)
				.setAttribute(SR6ItemAttribute.DAMAGE, "3P")
				.setAttribute(SR6ItemAttribute.ATTACK_RATING, "10/10/8/-/-"));
		c.addCarriedItem(item("katana", "Katana", ItemType.WEAPON_CLOSE_COMBAT, 0)
				.setAttribute(SR6ItemAttribute.DAMAGE, "4P")
				.setAttribute(SR6ItemAttribute.ATTACK_RATING, "10/-/-/-/-"));

		c.addCarriedItem(item("commlink", "Hermes Ikon", ItemType.ELECTRONICS, 5)
				.setAttribute(SR6ItemAttribute.DEVICE_RATING, 5)
				.setAttribute(SR6ItemAttribute.DATA_PROCESSING, 2)
				.setAttribute(SR6ItemAttribute.FIREWALL, 1));

		// Handling, acceleration and speed interval take paired OnRoadOffRoadValue values; the
		// other vehicle attributes are plain integers.
		c.addCarriedItem(item("harley_scorpion", "Harley-Davidson Scorpion", ItemType.VEHICLES, 0)
				.setAttribute(SR6ItemAttribute.HANDLING, new OnRoadOffRoadValue(4, 3))
				.setAttribute(SR6ItemAttribute.ACCELERATION, new OnRoadOffRoadValue(14, 8))
				.setAttribute(SR6ItemAttribute.SPEED_INTERVAL, new OnRoadOffRoadValue(15, 10))
				.setAttribute(SR6ItemAttribute.TOPSPEED, 160)
				.setAttribute(SR6ItemAttribute.BODY, 8)
				.setAttribute(SR6ItemAttribute.ARMOR, 9)
				.setAttribute(SR6ItemAttribute.PILOT, 1)
				.setAttribute(SR6ItemAttribute.SENSORS, 1));

		c.addContact(new Contact("Mama Rosa", "Fixer", 4, 3));
		c.addContact(new Contact("Doc Wagner", "Street doc", 3, 2));

		// GregorianCalendar counts months from zero, and getTime turns each calendar into the Date
		// the reward takes.
		c.addReward(new Reward(new GregorianCalendar(2084, 2, 14).getTime(), "Warehouse extraction", 8, 5000));
		c.addReward(new Reward(new GregorianCalendar(2084, 4, 2).getTime(), "Convoy ambush", 6, 12000));
		return c;
	}

	/**
	 * Builds a fresh template and wraps it with the rating in one step; the armor, weapons and
	 * vehicle here are given rating 0.
	 */
	private static CarriedItem<ItemTemplate> item(String id, String name, ItemType type, int rating) {
		return new CarriedItem<>(new ItemTemplate(id, name, type), rating);
	}

}
