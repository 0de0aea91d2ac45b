package org.cymeren.shadowrun6.export.standard;

import static org.cymeren.shadowrun6.export.standard.SheetTestSupport.heightOf;
import static org.cymeren.shadowrun6.export.standard.SheetTestSupport.item;
import static org.cymeren.shadowrun6.export.standard.SheetTestSupport.pages;
import static org.cymeren.shadowrun6.export.standard.SheetTestSupport.sample;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.evreza.ConfigOption;
import de.evreza.genericrpg.Pool;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun.Quality;
import de.evreza.shadowrun.ComplexForm;
import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun.Duration;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.items.SR6ItemFlag;

import java.io.IOException;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the standard sheet's values rest on, read back from the printed sheet. */
class SheetRulesTest {

	private final StandardPDFPlugin plugin = new StandardPDFPlugin();

	@BeforeEach
	void defaultOptions() {
		for (ConfigOption<?> option : plugin.getConfiguration())
			option.setValue(null);
	}

	private String page(Shadowrun6Character character, int page) throws IOException {
		return pages(plugin.createExport(character)).get(page - 1);
	}

	private static QualityValue quality(String name, Object target, int value, boolean conditional) {
		QualityValue quality = new QualityValue(new Quality(name.toLowerCase(), name, true), 0);
		quality.addModification(new ValueModification(target, value).setConditional(conditional));
		return quality;
	}

	/** The text holds the row as a whole, up to a blank or a line end. */
	private static void assertRow(String text, String row) {
		assertTrue(Pattern.compile(Pattern.quote(row) + "( |\n|$)").matcher(text).find(), row + " in\n" + text);
	}

	//-------------------------------------------------------------------
	@Test
	void skillRowsPrintNaturalPoolsAndFootnoteLetters() throws IOException {
		Shadowrun6Character c = sample();
		c.addQuality(quality("Analytical Mind", ShadowrunAttribute.LOGIC, 1, false));
		c.addQuality(quality("Gun Nut", Shadowrun6Core.getSkill("firearms"), 1, false));
		c.getSkillValue(Shadowrun6Core.getSkill("perception")).setPool(new Pool(9, 11));
		String general = page(c, 1);
		// attribute + rating without augmentation; specialization +2, expertise +3
		assertRow(general, "Firearms AGI 5 11 a, c");
		assertRow(general, "Pistols AGI 13 a, c");
		assertRow(general, "Blades AGI 13 a");
		// usable untrained without rating: attribute - 1; a stored pool is printed as it is
		assertRow(general, "Con CHA 0 1");
		assertRow(general, "Perception INT 3 9 (11)");
		// not usable untrained: only the skills the character has
		assertRow(general, "Exotic Weapons AGI 1 7 a");
		assertFalse(general.contains("Sorcery") || general.contains("Astral INT"), general);
		// one letter per influence, in the order first met, listed in letter order
		assertRow(general, "Electronics LOG 0 1 b");
		assertRow(general, "Piloting REA 2 6 d");
		assertRow(general, "a) Muscle Toner, b) Analytical Mind, c) Gun Nut, d) Wired Reflexes");

		// a specialization that names its own attribute is rolled with it
		Shadowrun6Character hacker = sample();
		SR6Skill locksmith = new SR6Skill("locksmith", "Locksmith", ShadowrunAttribute.LOGIC, SkillType.ACTION, true)
				.addSpecialization("maglocks", "Maglocks", "AGILITY");
		hacker.addSkillValue(new SR6SkillValue(locksmith, 2)).addSpecialization("maglocks", false);
		assertRow(page(hacker, 1), "Maglocks AGI 10");
		// a complex form's footnote letter has its legend under the compact table
		ComplexForm puppeteer = new ComplexForm("puppeteer", "Puppeteer", Duration.SUSTAINED, 4);
		hacker.addComplexForm(new ComplexFormValue(puppeteer));
		hacker.addQuality(quality("Puppet Master", puppeteer, 1, false));
		String matrix = page(hacker, 4);
		assertRow(matrix, "Puppeteer S 4 a");
		assertRow(matrix, "a) Puppet Master");
	}

	@Test
	void skillsAreBalancedIntoTwoColumnsTrainedFirst() throws IOException {
		String general = page(sample(), 1);
		// 17 rows in two columns of 9; the untrained heading repeats where its group goes on
		assertTrue(general.contains("Trained Untrained\nExotic Weapons AGI 1 7 a Firearms AGI 5 11 a\n"
				+ "Untrained Pistols AGI 13 a\nAthletics AGI 3 9 a Influence CHA 0 1\n"), general);
		assertTrue(general.contains("Engineering LOG 0 1 Stealth AGI 2 8 a\n\na) Muscle Toner"), general);
	}

	@Test
	void derivedAttributesFollowFromTheAugmentedValues() throws IOException {
		Shadowrun6Character c = sample();
		c.addQuality(quality("Dermal Deposits", ShadowrunAttribute.DEFENSE_RATING_PHYSICAL, 1, false));
		c.addQuality(quality("Home Ground", ShadowrunAttribute.DEFENSE_RATING_PHYSICAL, 2, true));
		c.getCarriedItems(ItemType.ARMOR).get(1).addFlag(SR6ItemFlag.CHEAP_KNOCK_OFF);
		c.addCarriedItem(item("Helmet", ItemType.ARMOR, 0).setAttribute(SR6ItemAttribute.DEFENSE_PHYSICAL, 1));
		String general = page(c, 1);
		assertRow(general, "Composure: 5 Judge Intentions: 7 Lift/Carry: 8 Memory: 6");
		// reaction 4 + 2 from wired reflexes + intuition 4, 1 + 2 dice
		assertRow(general, "Initiative 10 +3D6 6 +2D6 4 +2D6");
		assertRow(general, "Minor actions 4 3 3");
		assertRow(general, "Attack rating 10 3 0");
		// body 5 + the best armor 4 + 1; the conditional bonus is listed but not added
		assertRow(general, "Defense rating 10 4 0");
		String second = page(c, 2);
		assertTrue(second.startsWith("\n10\n"), second);
		assertRow(second, "Dermal Deposits 1");
		assertRow(second, "Home Ground 2*");
		// a cheap knock-off halves its social rating
		assertRow(second, "Lined Coat 3 2");
		// armor without a social rating leaves its cell blank
		assertRow(second, "Helmet 1");
		assertRow(second, "Attacks 10 Block (Minor action) +4");
		assertRow(second, "Toxin resistance 8 Full Defense (Major action) +3");
		assertRow(second, "Essence: 3.00 Essence hole: 0.00 Bodyware: 3.00");
	}

	@Test
	void tablesArePaddedToTheirMinimumRows() throws IOException {
		Shadowrun6Character few = sample(), fourteen = sample(), fifteen = sample();
		for (int i = 3; i <= 14; i++) {
			fourteen.addCarriedItem(item("Implant " + i, ItemType.CYBERWARE, 0).setAttribute(SR6ItemAttribute.ESSENCECOST, 0.1f));
			fifteen.addCarriedItem(item("Implant " + i, ItemType.CYBERWARE, 0).setAttribute(SR6ItemAttribute.ESSENCECOST, 0.1f));
		}
		fifteen.addCarriedItem(item("Implant 15", ItemType.CYBERWARE, 0).setAttribute(SR6ItemAttribute.ESSENCECOST, 0.1f));
		// 2 items or 14 items: the same 14 rows
		float summary = heightOf(plugin.createExport(few), 2, "Essence:");
		assertEquals(summary, heightOf(plugin.createExport(fourteen), 2, "Essence:"), 0.1);
		assertTrue(heightOf(plugin.createExport(fifteen), 2, "Essence:") < summary - 5);

		for (int i = 2; i <= 10; i++)
			few.addCarriedItem(item("Pistol " + i, ItemType.WEAPON_FIREARMS, 0));
		float armor = heightOf(plugin.createExport(sample()), 3, "ARMOR");
		assertEquals(armor, heightOf(plugin.createExport(few), 3, "ARMOR"), 0.1);
		few.addCarriedItem(item("Pistol 11", ItemType.WEAPON_FIREARMS, 0));
		assertTrue(heightOf(plugin.createExport(few), 3, "ARMOR") < armor - 5);
	}

}
