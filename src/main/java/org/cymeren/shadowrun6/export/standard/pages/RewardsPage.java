/*
 * Builds the history page as a four-column table of the character's rewards, showing date, title,
 * karma and nuyen under a rewards title, padded with blank rows to at least 30. Also provides the
 * date formatting that the missions journal shares.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.Reward;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * History page: one row per reward with date, title, karma and nuyen, at least 30 rows.
 */
public class RewardsPage extends BasicElement {

	//--------------------------------------------------------------------
	public RewardsPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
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
		// The title takes 55 of the 100 parts; the date and the two numeric columns take 15 each.
		setRelativeTableWidths(content, new int[]{15, 55, 15, 15});

		content.addCell(getBorderedLabelCell(PRINT.getString("label.date")));
		content.addCell(getBorderedLabelCell(PRINT.getString("label.reward")));
		content.addCell(getBCLabelCell(PRINT.getString("label.karma")));
		content.addCell(getBCLabelCell(PRINT.getString("label.nuyen")));

		List<Reward> rewards = character.getRewards();
		for (Reward reward : rewards) {
			content.addCell(getBorderedValueCell(formatDate(reward.getDate())));
			content.addCell(getBorderedValueCell(reward.getTitle()));
			content.addCell(getBCValueCell(String.valueOf(reward.getKarma())));
			content.addCell(getBCValueCell(String.valueOf(reward.getNuyen())));
		}
		// With 8 rewards this adds 22 blank rows. At 30 or more it adds none, and the table simply
		// grows.
		for (int i = rewards.size(); i < 30; i++) {
			content.addCell(getBorderedValueCell(" ", 4));
		}
		addLastRow(content);

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.rewards"), content);
		return table;
	}

	//--------------------------------------------------------------------
	static String formatDate(Date date) {
		// A null date becomes a single space so the cell keeps its height. A new formatter per
		// call means none is shared between threads, which SimpleDateFormat does not support. The
		// pattern gives a two-digit day and month and a four-digit year, separated by dots.
		return (date == null) ? " " : new SimpleDateFormat("dd.MM.yyyy").format(date);
	}

}
