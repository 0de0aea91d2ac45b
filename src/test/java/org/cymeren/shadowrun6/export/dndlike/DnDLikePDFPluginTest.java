/*
 * Checks the one-page PDF sheet that DnDLikePDFPlugin produces, by extracting text from the bytes
 * that createExport returns. An ork built with data of every kind is printed in each test. One
 * test checks the printed values for a mundane with a vehicle, including attributes, pools,
 * monitors, gear and vehicle rows. A parameterized test checks which sections appear and which are
 * left out for each magic or resonance type. A region filter reads the attribute strip apart from
 * the rest of the page, because its stacked layout would otherwise mix with neighbouring columns.
 */
package org.cymeren.shadowrun6.export.dndlike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.FilteredTextRenderListener;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RegionTextRenderFilter;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun.AdeptPower;
import de.evreza.shadowrun.AdeptPowerValue;
import de.evreza.shadowrun.ComplexForm;
import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun.Duration;
import de.evreza.shadowrun.MagicOrResonanceType;
import de.evreza.shadowrun.Quality;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun.Spell;
import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun6.SR6MetaType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.OnRoadOffRoadValue;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.io.IOException;

import org.cymeren.shadowrun6.export.dndlike.elements.BasicElement;
import org.cymeren.shadowrun6.export.dndlike.plugin.DnDLikePDFPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DnDLikePDFPluginTest {

	/** An ork with every kind of data the sheet may show; the type decides which of it is printed. */
	private static Shadowrun6Character createCharacter(MagicOrResonanceType type) {
		Shadowrun6Character c = new Shadowrun6Character();
		c.setName("Razor");
		c.setRealName("John Doe");
		c.setGender("male");
		c.setAge(28);
		c.setSize(185);
		c.setWeight(90);
		c.setKarmaFree(5);
		c.setKarmaInvested(50);
		c.setNuyen(1234);
		c.setMetatype(new SR6MetaType("ork", "Ork", false));
		c.setMagicOrResonanceType(type);
		// Eight values are set in the order of primaryValues(); the strip assertion expects Body
		// 5, Agility 6, Reaction 4, Strength 4 and Charisma 2 from them.
		int[] points = {5, 6, 4, 4, 3, 2, 4, 2};
		for (int i = 0; i < points.length; i++)
			c.setAttribute(ShadowrunAttribute.primaryValues()[i], points[i]);
		c.setAttribute(ShadowrunAttribute.EDGE, 3);
		// Magic and Resonance are set for every type, so when the type hides their rows, a missing
		// value cannot be the cause.
		c.setAttribute(ShadowrunAttribute.MAGIC, 5);
		c.setAttribute(ShadowrunAttribute.RESONANCE, 5);
		// Firearms at rating 5 prints 11 (agility 6 + 5), and Pistols prints 13 (11 + 2).
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("firearms"), 5)).addSpecialization("pistols", false);
		// English at rating 4 is printed with the label from the PRINT bundle's
		// "label.languagelevel.4" key.
		c.addSkillValue(new SR6SkillValue(new SR6Skill("english", "English", ShadowrunAttribute.INTUITION, SkillType.LANGUAGE, true), 4));
		c.addSkillValue(new SR6SkillValue(new SR6Skill("gangs", "Seattle Gangs", ShadowrunAttribute.LOGIC, SkillType.KNOWLEDGE, true), 1));
		c.addQuality(new QualityValue(new Quality("allergy", "Allergy", false), 0).setDecision("Pollen"));
		c.addAdeptPower(new AdeptPowerValue(new AdeptPower("killing_hands", "Killing Hands", AdeptPower.Activation.PASSIVE, 0.5, false), 0));
		c.addSpell(new SpellValue(new Spell("fireball", "Fireball", "Combat", "P", "LOS(A)", Duration.INSTANTANEOUS, 5)));
		c.addComplexForm(new ComplexFormValue(new ComplexForm("puppeteer", "Puppeteer", Duration.SUSTAINED, 4)));
		c.addContact(new Contact("Fixer Joe", "Fixer", 4, 3));
		c.addCarriedItem(new CarriedItem<>(new ItemTemplate("predator", "Ares Predator VI", ItemType.WEAPON_FIREARMS), 0))
				.setAttribute(SR6ItemAttribute.DAMAGE, "3P").setAttribute(SR6ItemAttribute.ATTACK_RATING, "10/10/8/-/-");
		// The enhancers' +1 reaction gives the strip's augmented 5 over the natural 4.
		c.addCarriedItem(new CarriedItem<>(new ItemTemplate("reaction_enhancers", "Reaction Enhancers", ItemType.CYBERWARE), 1))
				.setAttribute(SR6ItemAttribute.ESSENCECOST, 0.3f).addModification(new ValueModification(ShadowrunAttribute.REACTION, 1));
		// The jacket's physical defense 4 plus body 5 gives the defense rating 9.
		c.addCarriedItem(new CarriedItem<>(new ItemTemplate("jacket", "Armor Jacket", ItemType.ARMOR), 0))
				.setAttribute(SR6ItemAttribute.DEFENSE_PHYSICAL, 4).setAttribute(SR6ItemAttribute.DEFENSE_SOCIAL, 0);
		return c;
	}

	private static String getText(byte[] pdf) throws IOException {
		return PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
	}

	/** The text of the attribute strip at the left edge of the page. */
	private static String getAttributesText(byte[] pdf) throws IOException {
		// iText rectangles take lower-left x and y, then upper-right x and y, so this keeps the
		// band from x 20 to 72 over the full 842-point A4 height.
		RegionTextRenderFilter strip = new RegionTextRenderFilter(new Rectangle(20, 0, 72, 842));
		// The location strategy orders the kept text by position, and collapsing repeated newlines
		// leaves one value per line for the contains checks.
		return PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1,
				new FilteredTextRenderListener(new LocationTextExtractionStrategy(), strip)).replaceAll("\n+", "\n");
	}

	//-------------------------------------------------------------------
	@Test
	void printsTheSheetOfAMundaneWithVehicle() throws IOException {
		Shadowrun6Character c = createCharacter(MagicOrResonanceType.MUNDANE);
		c.addCarriedItem(new CarriedItem<>(new ItemTemplate("scorpion", "Harley Scorpion", ItemType.VEHICLES), 0))
				.setAttribute(SR6ItemAttribute.HANDLING, new OnRoadOffRoadValue(3, 5))
				.setAttribute(SR6ItemAttribute.ACCELERATION, new OnRoadOffRoadValue(10, 6))
				.setAttribute(SR6ItemAttribute.SPEED_INTERVAL, new OnRoadOffRoadValue(15, 10))
				.setAttribute(SR6ItemAttribute.TOPSPEED, 200).setAttribute(SR6ItemAttribute.PILOT, 1)
				.setAttribute(SR6ItemAttribute.BODY, 8).setAttribute(SR6ItemAttribute.ARMOR, 9).setAttribute(SR6ItemAttribute.SENSORS, 1);
		byte[] pdf = new DnDLikePDFPlugin().createExport(c);
		// Everything, the vehicle included, must fit on a single page.
		assertEquals(1, new PdfReader(pdf).getNumberOfPages());
		String text = getText(pdf);

		// Header
		assertTrue(text.contains("Razor"), text);
		assertTrue(text.contains("Ork John Doe male 28"), text);
		assertTrue(text.contains("185 cm 90 kg 5 / 50 1234"), text);
		// Attributes: augmented over natural value, the enhancers raising reaction
		String attributes = getAttributesText(pdf);
		assertTrue(attributes.contains("Body\n5\n5\nAgility\n6\n6\nReaction\n5\n4\nStrength\n4\n4\n"), attributes);
		assertTrue(attributes.contains("Charisma\n2\n2\n"), attributes);
		// Defense rating: body plus armor; initiative REA+INT with its die
		assertTrue(text.contains("9 9 +1D6 10/15/+1"), text);
		// Skills: attribute + rating, the specialization +2, untrained attribute - 1, else none
		assertTrue(text.contains("Firearms AGI 5 11"), text);
		assertTrue(text.contains("Pistols"), text);
		// The Pistols pool, 11 + 2, stands alone at a line end.
		assertTrue(text.contains(" 13\n"), text);
		// Athletics is untrained: agility 6 − 1 = 5, with "-" in the rating column.
		assertTrue(text.contains("Athletics AGI - 5"), text);
		// Untrained Piloting prints natural reaction 4 − 1 = 3, and in brackets augmented 5 − 1 =
		// 4.
		assertTrue(text.contains("Piloting REA - 3 (4)"), text);
		// Astral has no pool because it is not usable untrained.
		assertTrue(text.contains("Astral INT - -"), text);
		assertTrue(text.contains("English " + BasicElement.PRINT.getString("label.languagelevel.4") + "\nSeattle Gangs"), text);
		// Monitors: 8 + half of body, 8 + half of willpower, rounded up
		assertTrue(text.contains("PHYSICAL MONITOR STUN MONITOR"), text);
		// The physical monitor 11 is 8 + 3, where 3 is half of body 5 rounded up.
		assertTrue(text.contains("11 10"), text);
		assertTrue(text.contains("Allergy (Pollen)"), text);
		assertTrue(text.contains("Ares Predator VI 3P 10/10/8/-/-"), text);
		assertTrue(text.contains("Reaction Enhancers 1 0.3"), text);
		assertTrue(text.contains("Fixer Joe Fixer 4 3"), text);
		assertTrue(text.contains("VEHICLES AND DRONES"), text);
		// The row holds handling, acceleration and speed interval as on-road/off-road pairs, then
		// top speed 200, pilot 1, body 8, armor 9 and sensors 1.
		assertTrue(text.contains("3/5 10/6 15/10 200 1 8 9 1"), text);
	}

	//-------------------------------------------------------------------
	@ParameterizedTest
	@CsvSource({
		"MUNDANE,      BODYWARE;Reaction Enhancers 1,           SPELLS;ADEPT POWERS;COMPLEX FORMS;Magic;Resonance;Drain resistance;VEHICLES AND DRONES",
		"MAGICIAN,     SPELLS;Fireball;Magic;Drain resistance, ADEPT POWERS;COMPLEX FORMS;BODYWARE;Resonance",
		"ADEPT,        ADEPT POWERS;Killing Hands;Magic,        SPELLS;COMPLEX FORMS;BODYWARE;Resonance",
		"TECHNOMANCER, COMPLEX FORMS;Puppeteer;Resonance,      SPELLS;ADEPT POWERS;BODYWARE;Magic"
	})
	void showsTheSectionsOfTheCharactersType(MagicOrResonanceType type, String shown, String hidden) throws IOException {
		// JUnit converts the first CSV column to the enum by name; the other two columns are lists
		// of text parts separated by semicolons.
		String text = getText(new DnDLikePDFPlugin().createExport(createCharacter(type)));
		for (String part : shown.split(";"))
			assertTrue(text.contains(part), part + " missing in\n" + text);
		for (String part : hidden.split(";"))
			assertFalse(text.contains(part), part + " printed in\n" + text);
		// Bodyware that no bodytech section shows is listed as gear
		assertTrue(text.contains("Reaction Enhancers"), text);
		assertTrue(text.contains("Armor Jacket"), text);
	}

}
