/*
 * Writes the rules texts of the character's qualities, adept powers, spells, complex forms and
 * carried items straight into the given iText document, one section per kind in that order. Each
 * non-empty section gets a bookmark and a table of name, page reference and description under its
 * title. The first flag is shared between sections, so with single pages every written section
 * after the first starts on a new page. The output goes to the document and writer directly rather
 * than being returned as an element.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.DataItemValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * Adds the rules texts of what the character has: name, page reference and description of its
 * qualities, adept powers, spells, complex forms and gear, one section per kind. With single
 * pages, each section starts on a page of its own. Each section gets a bookmark.
 */
public class LicensedInfoPages {

	private final Shadowrun6Character character;
	private final PdfWriter writer;
	private final Document doc;
	private final boolean singlePages;
	/**
	 * Stays true until a section is actually written. Empty sections leave it unchanged, so the
	 * page break comes before the second section that has entries, not before the second kind.
	 */
	private boolean first = true;

	//--------------------------------------------------------------------
	public LicensedInfoPages(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character, PdfWriter writer, Document doc, boolean singlePages) {
		this.character = character;
		this.writer = writer;
		this.doc = doc;
		this.singlePages = singlePages;
	}

	//--------------------------------------------------------------------
	public void createLicensedInfoPages() throws DocumentException {
		addSection("label.qualities", character.getQualities());
		addSection("label.adeptpowers", character.getAdeptPowers());
		addSection("label.spells", character.getSpells());
		addSection("label.complexforms", character.getComplexForms());
		addSection("label.gear", character.getCarriedItems());
	}

	//--------------------------------------------------------------------
	private void addSection(String titleKey, List<? extends DataItemValue<?>> values) throws DocumentException {
		// An empty list yields no title, no bookmark and no page break.
		if (values.isEmpty())
			return;
		// Breaking before each section rather than after it avoids a blank page after the last
		// section.
		if (singlePages && !first)
			doc.newPage();
		first = false;
		String title = BasicElement.PRINT.getString(titleKey);
		// The bookmark name is built from the resource key, for example bm_licensed_label.spells,
		// so each kind gets a distinct name.
		Shadowrun6CharacterPrintSheet.setBookmark(writer, doc, "bm_licensed_" + titleKey, title);

		PdfPTable content = new PdfPTable(3);
		content.setWidthPercentage(100);
		// Relative widths of 25:12:63 give the description most of the row.
		BasicElement.setRelativeTableWidths(content, new int[]{25, 12, 63});
		content.addCell(BasicElement.getBorderedLabelCell(BasicElement.PRINT.getString("label.name")));
		content.addCell(BasicElement.getBorderedLabelCell(BasicElement.PRINT.getString("label.page")));
		content.addCell(BasicElement.getBorderedLabelCell(BasicElement.PRINT.getString("label.description")));
		for (DataItemValue<?> value : values) {
			// The page references and the description come from the underlying item. The name with
			// rating comes from the value held by the character.
			DataItem item = value.getModifyable();
			content.addCell(BasicElement.getBorderedLabelCell(value.getNameWithRating(), BasicElement.normalFont));
			content.addCell(BasicElement.getBorderedLabelCell(CharacterPrintUtil.getPageReference(item.getPageReferences()), BasicElement.normalFont));
			content.addCell(BasicElement.getBorderedLabelCell(item.getDescription(), BasicElement.normalFont));
		}

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// Ten points after each table separate consecutive sections when they share a page.
		table.setSpacingAfter(10);
		BasicElement.addTableHeader(table, title, content);
		doc.add(table);
	}

}
