package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

import fakeawt.Color;

import java.util.function.Supplier;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * Base of the elements of the D&D-like sheet. It always prints the character's values and adds to
 * the standard sheet's helpers the framed boxes with their title at the bottom.
 */
public abstract class BasicElement extends org.cymeren.shadowrun6.export.standard.elements.BasicElement {

	public static final Color WHITE = Color.WHITE;

	public static final Font fontSmall            = new Font(FontFamily.HELVETICA, 6, Font.NORMAL);
	public static final Font boldFontLarge        = new Font(FontFamily.HELVETICA, 14, Font.BOLD);
	public static final Font fontSmallBoldReddish = new Font(FontFamily.HELVETICA, 6, Font.BOLD, REDDISH);

	//--------------------------------------------------------------------
	public BasicElement(Shadowrun6Character character) {
		super(new PrintScheme(true), character);
	}

	//--------------------------------------------------------------------
	/**
	 * The content table in a rounded frame.
	 */
	public PdfPTable getMainElementTable(Supplier<PdfPTable> content) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell cell = getWrapperCell(content.get());
		cell.setPadding(3);
		cell.setCellEvent(new RoundedFrame());
		table.addCell(cell);
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * Adds the title of a box as its last row, centered over the table's whole width.
	 */
	public static void addTitleCell(PdfPTable table, String title) {
		PdfPCell cell = getCenteredLabelCell(title.toUpperCase(), fontSmallBoldReddish);
		cell.setColspan(table.getNumberOfColumns());
		cell.setPaddingTop(3);
		table.addCell(cell);
	}

	public static PdfPCell getCenteredHeaderCell(String text) {
		return getCenteredLabelCell(text, fontSmallBoldReddish);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getCellFromElement(BasicElement element) {
		return getWrapperCell(element.get());
	}

	public static PdfPCell getCellFromElement(BasicElement element, int colspan) {
		return getWrapperCell(element.get(), colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getPdfPCell(String text, Font font) {
		return getPdfPCell(text, font, false, Rectangle.NO_BORDER);
	}

	public PdfPCell getValueCell(String text, Font font) {
		return getValueCell(text, font, false, Rectangle.NO_BORDER, 1);
	}

	//--------------------------------------------------------------------
	/**
	 * Name and modified value of each attribute, then the title.
	 */
	protected PdfPTable getAttributesTable(String title, ShadowrunAttribute... attributes) {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{80, 20});
		for (ShadowrunAttribute attribute : attributes) {
			table.addCell(getLabelCell(attribute.getName(), normalFont));
			table.addCell(getCenteredValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, attribute)));
		}
		addTitleCell(table, title);
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * An empty box to tick, framed in the scheme's colour.
	 */
	public static PdfPCell getBoxCell() {
		PdfPCell cell = getPdfPCell(" ", normalFont, false, Rectangle.BOX);
		cell.setFixedHeight(10);
		return cell;
	}

	//--------------------------------------------------------------------
	/**
	 * A rounded frame in the scheme's colour with a white fill, drawn behind the cell.
	 */
	private static class RoundedFrame implements PdfPCellEvent {
		@Override
		public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvases) {
			PdfContentByte cb = canvases[PdfPTable.BACKGROUNDCANVAS];
			cb.saveState();
			cb.roundRectangle(rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight(), 4);
			cb.setColorStroke(REDDISH);
			cb.setColorFill(WHITE);
			cb.setLineWidth(1f);
			cb.fillStroke();
			cb.restoreState();
		}
	}

}
