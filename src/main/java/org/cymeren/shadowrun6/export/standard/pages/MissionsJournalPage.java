/*
 * Builds the missions journal. For each reward of the character it adds a block: date and title in
 * red, karma and nuyen each followed by its unit label, a notes label with blank lines to write
 * on, and an empty spacer row. Unlike the rewards page it adds no column headings and no padding
 * rows, so a character without rewards gets only the title and the last row.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.Reward;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * History as a missions journal: each reward is a mission with its date, title, karma and nuyen,
 * followed by lines for notes.
 */
public class MissionsJournalPage extends BasicElement {

	/**
	 * Total note lines per mission. The first shares its row with the notes label; the rest span
	 * all four columns.
	 */
	private static final int NOTE_LINES = 3;

	//--------------------------------------------------------------------
	public MissionsJournalPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable content = new PdfPTable(4);
		content.setWidthPercentage(100);
		setRelativeTableWidths(content, new int[]{15, 55, 15, 15});

		for (Reward reward : character.getRewards()) {
			// Uses the rewards page's date format, so a missing date prints as a blank.
			content.addCell(getBorderedValueCell(RewardsPage.formatDate(reward.getDate()), labelFontRed, 1));
			content.addCell(getBorderedValueCell(reward.getTitle(), labelFontRed, 1));
			content.addCell(getBCValueCell(reward.getKarma() + " " + PRINT.getString("label.karma")));
			content.addCell(getBCValueCell(reward.getNuyen() + " " + PRINT.getString("label.nuyen")));
			content.addCell(getBorderedLabelCell(PRINT.getString("label.notes"), normalFontKursiv));
			content.addCell(getBorderedValueCell(" ", 3));
			// Starts at 1 because the first note line is the three-column cell beside the label;
			// with 3 lines this adds 2 full-width rows.
			for (int i = 1; i < NOTE_LINES; i++) {
				content.addCell(getBorderedValueCell(" ", 4));
			}
			content.addCell(getDummyCell(4));
		}
		addLastRow(content);

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.missionsjournal"), content);
		return table;
	}

}
