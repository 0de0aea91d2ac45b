/*
 * Builds the sample character that the export tests print and reads printed PDFs back for them.
 * sample() gives a fixed set of attributes, skills with specializations, qualities, cyberware and
 * bioware with modifications, armor, a weapon, a vehicle and a reward. pages() returns the
 * normalized text of each page for string assertions. heightOf() returns the vertical position of
 * a text piece, so a test can tell whether a table grew by watching a later heading move.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import de.evreza.genericrpg.data.Reward;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun.Quality;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.items.AugmentationQuality;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.OnRoadOffRoadValue;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** The sample street samurai the export tests print, and readers of the printed PDF. */
public class SheetTestSupport {

	/**
	 * Gives a new, unshared character on each call, so tests can add to it freely.
	 */
	public static Shadowrun6Character sample() {
		Shadowrun6Character c = new Shadowrun6Character();
		c.setName("Razor");
		int[] points = { 5, 6, 4, 4, 3, 2, 4, 2 };
		for (int i = 0; i < points.length; i++)
			c.setAttribute(ShadowrunAttribute.primaryValues()[i], points[i]);

		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("firearms"), 5)).addSpecialization("pistols", false);
		// The flagged Blades specialization prints 13 on the standard sheet (agility 6 + 4 + 3)
		// and 14 in the compact table, where the augmented agility is 7.
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("close_combat"), 4)).addSpecialization("blades", true);
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("athletics"), 3));
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("perception"), 3));
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("stealth"), 2));
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("piloting"), 2)).addSpecialization("ground_craft", false);
		c.addSkillValue(new SR6SkillValue(Shadowrun6Core.getSkill("exotic_weapons"), 1));

		c.addQuality(new QualityValue(new Quality("ambidextrous", "Ambidextrous", true), 0));
		Quality toughness = new Quality("toughness", "Toughness", true);
		toughness.setDescription("+1 die to resist damage.").addPageReference("SR6", 77);
		c.addQuality(new QualityValue(toughness, 0));
		c.addQuality(new QualityValue(new Quality("allergy", "Allergy", false), 0).setDecision("Pollen, common, mild"));

		// Reaction +2 and initiative dice +2 produce the standard sheet's augmented initiative "10
		// +3D6".
		CarriedItem<ItemTemplate> wired = item("Wired Reflexes", ItemType.CYBERWARE, 2)
				.setAttribute(SR6ItemAttribute.ESSENCECOST, 2.8f).setAttribute(SR6ItemAttribute.QUALITY, AugmentationQuality.ALPHA);
		wired.getModifyable().setDescription("+2 Reaction, +2 initiative dice.").addPageReference("SR6", 284);
		wired.addModification(new ValueModification(ShadowrunAttribute.REACTION, 2));
		wired.addModification(new ValueModification(ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL, 2));
		c.addCarriedItem(wired);
		// Agility +1 lifts the augmented pools, such as Pistols 7 + 5 + 2 = 14; natural pools
		// ignore it.
		c.addCarriedItem(item("Muscle Toner", ItemType.BIOWARE, 1).setAttribute(SR6ItemAttribute.ESSENCECOST, 0.2f))
				.addModification(new ValueModification(ShadowrunAttribute.AGILITY, 1));
		// Keep the two armor items in this order, because a test picks the Lined Coat as the
		// second armor by index.
		c.addCarriedItem(item("Armor Jacket", ItemType.ARMOR, 0)
				.setAttribute(SR6ItemAttribute.DEFENSE_PHYSICAL, 4).setAttribute(SR6ItemAttribute.DEFENSE_SOCIAL, 2));
		c.addCarriedItem(item("Lined Coat", ItemType.ARMOR, 0)
				.setAttribute(SR6ItemAttribute.DEFENSE_PHYSICAL, 3).setAttribute(SR6ItemAttribute.DEFENSE_SOCIAL, 3));
		c.addCarriedItem(item("Ares Predator VI", ItemType.WEAPON_FIREARMS, 0)
				.setAttribute(SR6ItemAttribute.DAMAGE, "3P").setAttribute(SR6ItemAttribute.ATTACK_RATING, "10/10/8/-/-"));
		c.addCarriedItem(item("Harley Scorpion", ItemType.VEHICLES, 0)
				.setAttribute(SR6ItemAttribute.HANDLING, new OnRoadOffRoadValue(4, 3)).setAttribute(SR6ItemAttribute.ACCELERATION, 14)
				.setAttribute(SR6ItemAttribute.TOPSPEED, 160).setAttribute(SR6ItemAttribute.BODY, 8));
		// GregorianCalendar counts months from zero.
		c.addReward(new Reward(new GregorianCalendar(2084, 2, 14).getTime(), "Warehouse extraction", 8, 5000));
		return c;
	}

	public static CarriedItem<ItemTemplate> item(String name, ItemType type, int rating) {
		// The id is the name in lower case with each space made an underscore, so "Harley
		// Scorpion" becomes "harley_scorpion".
		return new CarriedItem<>(new ItemTemplate(name.toLowerCase().replace(' ', '_'), name, type), rating);
	}

	//-------------------------------------------------------------------
	/** The text of each page, runs of blanks made one, none at line ends. */
	public static List<String> pages(byte[] pdf) throws IOException {
		PdfReader reader = new PdfReader(pdf);
		List<String> pages = new ArrayList<>();
		// PdfReader numbers pages from 1, so list index 0 holds page 1.
		for (int i = 1; i <= reader.getNumberOfPages(); i++)
			pages.add(PdfTextExtractor.getTextFromPage(reader, i).replaceAll("[ \\t]+", " ").replaceAll(" ?\n ?", "\n"));
		return pages;
	}

	/** The baseline height on the page of the first text piece that starts with the prefix. */
	public static float heightOf(byte[] pdf, int page, String prefix) throws IOException {
		List<Float> found = new ArrayList<>();
		// The content parser calls the listener for each text piece on the page; a list collects
		// the result because the anonymous class can only capture effectively final locals.
		new PdfReaderContentParser(new PdfReader(pdf)).processContent(page, new RenderListener() {
			public void renderText(TextRenderInfo info) {
				// Only the first match is kept. Index 1 of the baseline start is its y coordinate,
				// which grows upward in PDF, so a smaller value means lower on the page.
				if (found.isEmpty() && info.getText().startsWith(prefix))
					found.add(info.getBaseline().getStartPoint().get(1));
			}
			// Images and text block bounds do not matter here.
			public void renderImage(ImageRenderInfo info) {}
			public void beginTextBlock() {}
			public void endTextBlock() {}
		});
		// A missing prefix fails the test instead of returning a height that might compare equal
		// by chance.
		if (found.isEmpty())
			throw new AssertionError("No text starting with " + prefix + " on page " + page);
		return found.get(0);
	}

}
