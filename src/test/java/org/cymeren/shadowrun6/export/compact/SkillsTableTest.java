/*
 * Renders the skills table of the sample character into a one-page PDF held in memory, extracts
 * the text again and compares the whole skills line. Blades 14 traces as agility 6 raised to 7 by
 * Muscle Toner, plus rating 4, plus 3 for the flagged specialization.
 */
package org.cymeren.shadowrun6.export.compact;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;

import org.cymeren.shadowrun6.export.compact.pages.tables.SkillsTable;
import org.cymeren.shadowrun6.export.standard.SheetTestSupport;
import org.junit.jupiter.api.Test;

class SkillsTableTest {

	@Test
	void skillsLineListsTrainedOnlySkillsFirstThenTheOthersWithPools() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document doc = new Document();
		// The writer must be attached before open so the added table is written to the byte
		// stream.
		PdfWriter.getInstance(doc, out);
		doc.open();
		doc.add(new SkillsTable(SheetTestSupport.sample()).createTable());
		doc.close();
		// Collapsing all whitespace makes the comparison independent of where the table wraps its
		// lines.
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(out.toByteArray()), 1).replaceAll("\\s+", " ");
		// natural pool for the skill, augmented pool (agility and reaction raised) + 2 or + 3 for a specialization
		assertEquals("Skills: Exotic Weapons 7, Athletics 9, Close Combat 10 (Blades 14), Con 1, Electronics 1, "
				+ "Engineering 1, Firearms 11 (Pistols 14), Influence 1, Outdoors 3, Perception 7, "
				+ "Piloting 6 (Ground Craft 10), Stealth 8", text.trim());
	}

}
