/*
 * Tests the standard PDF export plugin the way a host drives it: ServiceLoader finds it, options
 * are set by their string id, and createExport turns the sample character into PDF bytes.
 * SheetTestSupport.pages turns those bytes into one text per page for the checks. Every option is
 * reset to its default before and after each test, so each test starts from the 13-page default
 * sheet and changes only what it sets. The colour checks read page 2's raw content stream and
 * resources with PdfReader instead of the extracted text.
 */
package org.cymeren.shadowrun6.export.standard;

import static org.cymeren.shadowrun6.export.standard.SheetTestSupport.pages;
import static org.cymeren.shadowrun6.export.standard.SheetTestSupport.sample;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import de.evreza.ConfigOption;
import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.ServiceLoader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The standard sheet as a host gets it: found through ServiceLoader, options set by id. */
class StandardPDFPluginTest {

	/**
	 * Set by findPlugin through an unchecked cast, since ServiceLoader only knows the raw plugin
	 * interface.
	 */
	private CharacterExportPlugin<Shadowrun6Character> plugin;

	@SuppressWarnings("unchecked")
	@BeforeEach
	void findPlugin() {
		// Other registered export plugins are skipped; if StandardPDFPlugin were listed twice, the
		// last instance found would be used.
		for (CharacterExportPlugin<?> found : ServiceLoader.load(CharacterExportPlugin.class)) {
			if (found instanceof StandardPDFPlugin)
				plugin = (CharacterExportPlugin<Shadowrun6Character>) found;
		}
		// Fails every test up front when the service registration does not list the plugin.
		assertNotNull(plugin, "StandardPDFPlugin is not registered as a service");
		// Clearing here as well means a test starts from defaults even if an earlier run left
		// options set.
		resetOptions();
	}

	@AfterEach
	void resetOptions() {
		// The test relies on a null value sending each option back to its default.
		for (ConfigOption<?> option : plugin.getConfiguration())
			option.setValue(null);
	}

	private void set(String id, String value) {
		// An unknown id fails the test instead of doing nothing, so a renamed option cannot make a
		// test pass silently.
		ConfigOption<?> option = plugin.getConfiguration().stream().filter(o -> o.getId().equals(id)).findFirst()
				.orElseThrow(() -> new AssertionError("No option " + id));
		// The value is given as text, as a host would store it, for example "false" for a page
		// option or "BLUE" for the colour scheme.
		option.setValueFromString(value);
	}

	private List<String> export() throws IOException {
		// Page texts in page order, so an index names a page of the sheet.
		return pages(plugin.createExport(sample()));
	}

	//-------------------------------------------------------------------
	@Test
	void exportPrintsTheCharacterWhereItBelongs() throws IOException {
		// The English name and the file type must join to "Standard.pdf".
		assertEquals("Standard.pdf", plugin.getName(Locale.ENGLISH) + plugin.getFileType());
		byte[] pdf = plugin.createExport(sample());
		List<String> pages = pages(pdf);
		// general, second, combat, matrix, magic, rigger, extended, 4 action pages, rules texts, history
		assertEquals(13, pages.size());
		String general = pages.get(0);
		assertTrue(general.contains("Razor\nHuman"), general);
		assertTrue(general.contains("Agility 6 7"), general);
		assertTrue(general.contains("Firearms AGI 5 11"), general);
		assertTrue(general.contains("Ambidextrous Allergy"), general);
		// Text extraction puts the footer's page total on its own line, so "13" follows a line
		// break.
		assertTrue(general.contains("Page 1 of\n13"), general);
		assertTrue(pages.get(1).contains("Wired Reflexes (Alphaware) 2 2.8 SR6 284"), pages.get(1));
		assertTrue(pages.get(1).contains("Armor Jacket 4 2"), pages.get(1));
		assertTrue(pages.get(2).contains("Ares Predator VI 3P 10/10/8/-/-"), pages.get(2));
		assertTrue(pages.get(3).contains("MATRIX DEVICE"), pages.get(3));
		assertTrue(pages.get(4).contains("SPELLS"), pages.get(4));
		assertTrue(pages.get(5).contains("Harley Scorpion 4/3 14 - 160 8 - - -"), pages.get(5));
		assertTrue(pages.get(6).contains("The character has no other body form."), pages.get(6));
		assertTrue(pages.get(7).contains("COMBAT ACTIONS"), pages.get(7));
		// Index 11 is the rules texts page and index 12 the history page.
		assertTrue(pages.get(11).contains("Toughness SR6 77 +1 die to resist damage."), pages.get(11));
		assertTrue(pages.get(12).contains("HISTORY"), pages.get(12));
		assertTrue(pages.get(12).contains("14.03.2084 Warehouse extraction 8 5000"), pages.get(12));

		// Besides the pages, the PDF info must carry a title with the character's name and an
		// "XML" entry with the character data.
		PdfReader reader = new PdfReader(pdf);
		assertEquals("Shadowrun 6 character sheet: Razor", reader.getInfo().get("Title"));
		assertTrue(reader.getInfo().get("XML").contains("<sr6character name=\"Razor\""));
	}

	//-------------------------------------------------------------------
	@Test
	void emptyDocumentPrintsLabelsButNoValues() throws IOException {
		set("empty_document", "true");
		set("cheatsheets", "true");
		byte[] pdf = plugin.createExport(sample());
		List<String> pages = pages(pdf);
		// No rules texts, history or cheat sheet: they only print values
		assertEquals(11, pages.size());
		String all = String.join("\n", pages);
		// Values entered or computed for the sample character must not appear on any page.
		for (String value : new String[] { "Razor", "Human", "Firearms", "Ambidextrous", "Wired Reflexes", "Armor Jacket",
				"Ares Predator", "Harley", "+3D6", "Composure: 5", "+4", "Essence: 2" })
			assertFalse(all.contains(value), value);
		// The labels and headings still print, so the empty sheet can be filled in by hand.
		for (String label : new String[] { "ATTRIBUTES", "Initiative", "Composure:", "Magic/Resonance", "WEAPONS",
				"Block (Minor action)", "Essence: Essence hole: Bodyware:" })
			assertTrue(all.contains(label), label);
		assertFalse(new PdfReader(pdf).getInfo().get("Title").contains("Razor"));
	}

	@ParameterizedTest
	@CsvSource({ "combatpage, WEAPONS, 1", "matrixpage, MATRIX DEVICE, 1", "magicpage, SPELLS, 1",
			"riggerpage, VEHICLES AND DRONES, 1", "extendedpage, OTHER BODY FORM, 1", "actionspage, COMBAT ACTIONS, 4" })
	void eachPageOptionLeavesItsPagesOut(String option, String heading, int pageCount) throws IOException {
		// The heading must first be present by default, so its later absence shows that the option
		// removed it.
		assertTrue(String.join("", export()).contains(heading));
		set(option, "false");
		List<String> pages = export();
		// The default 13 pages less that option's pages: for example, turning off actionspage
		// leaves 13 − 4 = 9.
		assertEquals(13 - pageCount, pages.size());
		assertFalse(String.join("", pages).contains(heading), heading);
	}

	@Test
	void missionsHistoryStyleReplacesTheHistoryPage() throws IOException {
		set("history_style", "history_missions");
		List<String> pages = export();
		assertEquals(13, pages.size());
		String last = pages.get(12);
		assertTrue(last.contains("MISSIONS JOURNAL"), last);
		// The missions layout labels the Karma and Nuyen amounts and adds a Notes line under each
		// entry.
		assertTrue(last.contains("14.03.2084 Warehouse extraction 8 Karma 5000 Nuyen\nNotes"), last);
		assertFalse(String.join("", pages).contains("HISTORY"));
	}

	@Test
	void licensedInfoIsLeftOutOrPrintedOnSinglePages() throws IOException {
		String rules = "Wired Reflexes 2 SR6 284 +2 Reaction, +2 initiative dice.";
		List<String> pages = export();
		// By default the qualities rules and the gear rules share one page, index 11.
		assertTrue(pages.get(11).contains("QUALITIES") && pages.get(11).contains(rules), pages.get(11));

		set("licensed_info_single_pages", "true");
		pages = export();
		// On single pages, qualities and gear each get a page, which gives 14 pages with gear at
		// index 12.
		assertEquals(14, pages.size());
		assertTrue(pages.get(11).contains("QUALITIES") && !pages.get(11).contains("GEAR"), pages.get(11));
		assertTrue(pages.get(12).contains("GEAR") && pages.get(12).contains(rules), pages.get(12));

		set("licensed_info", "false");
		pages = export();
		// With licensed_info off, every rules texts page goes, even with single pages still on: 14
		// − 2 = 12.
		assertEquals(12, pages.size());
		assertFalse(String.join("", pages).contains(rules));
	}

	@Test
	void cheatSheetsAddTheMatrixActionsAtTheEnd() throws IOException {
		set("actionspage", "false");
		assertFalse(String.join("", export()).contains("Brute Force"));
		set("cheatsheets", "true");
		List<String> pages = export();
		// 13 − 4 action pages + 1 cheat sheet page = 10, and that cheat sheet page is the last
		// one.
		assertEquals(10, pages.size());
		String last = pages.get(9);
		// The heading may open the page or follow other text on a new line.
		assertTrue(last.startsWith("MATRIX ACTIONS") || last.contains("\nMATRIX ACTIONS"), last);
		assertTrue(last.contains("Switch Interface Mode Brute Force Jack Out Full Matrix Defense"), last);
	}

	//-------------------------------------------------------------------
	@Test
	void colourSchemesColourTheSheet() throws IOException {
		// "132,7,99" is the colour of the default scheme.
		assertTrue(colours(plugin.createExport(sample())).contains("132,7,99"));

		set("color-scheme", "BLUE");
		byte[] pdf = plugin.createExport(sample());
		assertTrue(colours(pdf).contains("64,88,150") && !colours(pdf).contains("132,7,99"), colours(pdf));
		// BLUE keeps the background image on page 2, and GREY drops it.
		assertEquals(1, backgroundImages(pdf));

		set("color-scheme", "GREY");
		pdf = plugin.createExport(sample());
		assertTrue(colours(pdf).contains("166,166,166"), colours(pdf));
		assertEquals(0, backgroundImages(pdf));

		set("color-scheme", "CUSTOM");
		set("custom_color", "#3A5F9C");
		pdf = plugin.createExport(sample());
		// The hex code converts per channel: 0x3A = 58, 0x5F = 95, 0x9C = 156.
		assertTrue(colours(pdf).contains("58,95,156"), colours(pdf));
	}

	/** The RGB fill and stroke colours of the second page, e.g. "132,7,99 ". */
	private static String colours(byte[] pdf) throws IOException {
		// ISO-8859-1 maps each byte to one char, so binary bytes in the stream cannot break the
		// operator search.
		String content = new String(new PdfReader(pdf).getPageContent(2), "ISO-8859-1");
		// Matches the RGB fill ("rg") and stroke ("RG") operators with their three components in
		// the range 0 to 1.
		Matcher m = Pattern.compile("([\\d.]+) ([\\d.]+) ([\\d.]+) (rg|RG)").matcher(content);
		StringBuilder found = new StringBuilder();
		while (m.find()) {
			for (int i = 1; i <= 3; i++)
				found.append(Math.round(Float.parseFloat(m.group(i)) * 255)).append(i < 3 ? "," : " ");
		}
		return found.toString();
	}

	/** The images on the second page, which shows no logo: the background alone. */
	private static int backgroundImages(byte[] pdf) throws IOException {
		PdfReader reader = new PdfReader(pdf);
		// Page 2's XObject resources, where images and form XObjects sit side by side.
		PdfDictionary xobjects = reader.getPageN(2).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
		int images = 0;
		for (PdfName key : xobjects.getKeys()) {
			// Only entries with the Image subtype are counted, so form XObjects do not raise the
			// count.
			if (PdfName.IMAGE.equals(xobjects.getAsStream(key).get(PdfName.SUBTYPE)))
				images++;
		}
		return images;
	}

}
