/*
 * Shared base for the standard sheet's elements: it holds the print bundle, fixed Helvetica fonts,
 * and the scheme colour with its two coloured fonts, and it builds its cells through getPdfPCell.
 * The static helpers make label cells whose text always prints. The instance helpers make value
 * cells whose text passes through value, which blanks it when the print scheme prints no values,
 * so an empty form keeps the same layout. The colour state is static and shared by all elements,
 * so setColorScheme has to run before the elements build their cells.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import fakeawt.Color;

import java.util.ResourceBundle;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;

/**
 * Base of all elements of the standard sheet: the print bundle, the fonts and colours of the chosen
 * colour scheme, and the cell helpers. Label cells always print their text. Value cells print it
 * only when the print scheme prints values, so an empty document keeps the layout without the
 * character's values.
 */
public abstract class BasicElement {

	/**
	 * Loaded once when the class initializes; getString throws MissingResourceException for a key
	 * the bundle lacks.
	 */
	public static final ResourceBundle PRINT = ResourceBundle.getBundle("org.cymeren.shadowrun6.export.standard.i18n.print");

	/** The colour of the chosen scheme. setColorScheme sets it and the fonts that use it. */
	public static Color REDDISH;

	/**
	 * Fixed fonts from 1 to 10 points; the 1-point tiniestFont keeps the rows of addLastRow nearly
	 * flat.
	 */
	public static final Font tiniestFont      = new Font(FontFamily.HELVETICA, 1, Font.NORMAL);
	public static final Font miniFont         = new Font(FontFamily.HELVETICA, 5, Font.NORMAL);
	public static final Font normalFont       = new Font(FontFamily.HELVETICA, 7, Font.NORMAL);
	public static final Font normalFontKursiv = new Font(FontFamily.HELVETICA, 7, Font.ITALIC);
	public static final Font boldFont         = new Font(FontFamily.HELVETICA, 7, Font.BOLD);
	public static final Font labelFont        = new Font(FontFamily.HELVETICA, 7, Font.BOLD);
	public static final Font labelFontSmall   = new Font(FontFamily.HELVETICA, 6, Font.BOLD);
	public static final Font fontSmallBold    = new Font(FontFamily.HELVETICA, 6, Font.BOLD);
	public static final Font headerFont       = new Font(FontFamily.HELVETICA, 10, Font.BOLD, Color.WHITE);
	/**
	 * Not final because setColorScheme replaces them; a Font reference taken earlier keeps the old
	 * colour.
	 */
	public static Font labelFontRed;
	public static Font headerFontSmallerReddish;
	static {
		// Gives REDDISH and the two coloured fonts a value as soon as the class loads, so cells
		// built before any setColorScheme call still get a colour.
		setColorScheme(ColorScheme.DARK_PINK);
	}

	protected final PrintScheme scheme;
	protected final Shadowrun6Character character;

	//--------------------------------------------------------------------
	public BasicElement(PrintScheme scheme, Shadowrun6Character character) {
		this.scheme = scheme;
		this.character = character;
	}

	//--------------------------------------------------------------------
	public abstract PdfPTable get();

	//--------------------------------------------------------------------
	public static void setColorScheme(ColorScheme colorScheme) {
		// Each call changes the colour and fonts for every element, including elements already
		// constructed; cells that were already built keep the colour they were given.
		REDDISH = colorScheme.getColor();
		labelFontRed = new Font(FontFamily.HELVETICA, 7, Font.BOLD, REDDISH);
		headerFontSmallerReddish = new Font(FontFamily.HELVETICA, 8, Font.BOLD, REDDISH);
	}

	//--------------------------------------------------------------------
	public static Color getBorderColor() {
		return REDDISH;
	}

	//--------------------------------------------------------------------
	public static String getLabel(String key) {
		return PRINT.getString(key);
	}

	//--------------------------------------------------------------------
	public static void setRelativeTableWidths(PdfPTable table, int[] widths) {
		try {
			// setWidths throws DocumentException when the array length differs from the column
			// count; rethrowing it unchecked means callers need no throws clause.
			table.setWidths(widths);
		} catch (DocumentException e) {
			throw new ExceptionConverter(e);
		}
	}

	//--------------------------------------------------------------------
	/**
	 * A cell with the text in the font, horizontally centered if asked, with the given borders
	 * (a Rectangle border mask, 0 for none) in the border colour.
	 */
	public static PdfPCell getPdfPCell(String text, Font font, boolean centered, int border) {
		// The border colour and the 0.5 width are set for every cell; they show only on the sides
		// named in the border mask, so NO_BORDER cells draw nothing.
		PdfPCell cell = new PdfPCell(new Phrase(text, font));
		cell.setBorder(border);
		cell.setBorderColor(getBorderColor());
		cell.setBorderWidth(0.5f);
		cell.setPaddingTop(1);
		cell.setPaddingBottom(2);
		if (centered)
			cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		return cell;
	}

	//--------------------------------------------------------------------
	private static PdfPCell span(PdfPCell cell, int colspan) {
		// Returns the same cell, so span can wrap any factory call; a colspan of 1 leaves the cell
		// as it was.
		cell.setColspan(colspan);
		return cell;
	}

	//--------------------------------------------------------------------
	public static PdfPCell getLabelCell(String text) {
		return getLabelCell(text, labelFont);
	}

	public static PdfPCell getLabelCell(String text, Font font) {
		return getPdfPCell(text, font, false, Rectangle.NO_BORDER);
	}

	public static PdfPCell getLabelCell(String text, Font font, int colspan) {
		return span(getLabelCell(text, font), colspan);
	}

	public static PdfPCell getCenteredLabelCell(String text, Font font) {
		return getPdfPCell(text, font, true, Rectangle.NO_BORDER);
	}

	public static PdfPCell getBorderedLabelCell(String text) {
		return getBorderedLabelCell(text, labelFont);
	}

	public static PdfPCell getBorderedLabelCell(String text, Font font) {
		return getPdfPCell(text, font, false, Rectangle.BOTTOM);
	}

	public static PdfPCell getBorderedLabelCell(String text, int colspan) {
		return span(getBorderedLabelCell(text), colspan);
	}

	/** Bordered and centered */
	public static PdfPCell getBCLabelCell(String text) {
		return getPdfPCell(text, labelFont, true, Rectangle.BOTTOM);
	}

	//--------------------------------------------------------------------
	private String value(String text) {
		// Without values every value text becomes a single space, for example a weapon name prints
		// as " ", so the cell and its place in the layout stay but show nothing.
		return scheme.isPrintingValues() ? text : " ";
	}

	public PdfPCell getValueCell(String text) {
		return getPdfPCell(value(text), normalFont, false, Rectangle.NO_BORDER);
	}

	public PdfPCell getValueCell(String text, Font font, boolean centered, int border, int colspan) {
		return span(getPdfPCell(value(text), font, centered, border), colspan);
	}

	public PdfPCell getCenteredValueCell(String text) {
		return getPdfPCell(value(text), normalFont, true, Rectangle.NO_BORDER);
	}

	public PdfPCell getBorderedValueCell(String text) {
		return getBorderedValueCell(text, normalFont, 1);
	}

	public PdfPCell getBorderedValueCell(String text, int colspan) {
		return getBorderedValueCell(text, normalFont, colspan);
	}

	public PdfPCell getBorderedValueCell(String text, Font font, int colspan) {
		return span(getPdfPCell(value(text), font, false, Rectangle.BOTTOM), colspan);
	}

	/** Bordered and centered */
	public PdfPCell getBCValueCell(String text) {
		return getBCValueCell(text, false);
	}

	public PdfPCell getBCValueCell(String text, boolean bold) {
		return getPdfPCell(value(text), bold ? boldFont : normalFont, true, Rectangle.BOTTOM);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getDummyCell(int colspan) {
		return getDummyCell(colspan, normalFont);
	}

	public static PdfPCell getDummyCell(int colspan, Font font) {
		// A label cell holding one space fills colspan columns of a row without showing text,
		// whatever the print scheme.
		return getLabelCell(" ", font, colspan);
	}

	//--------------------------------------------------------------------
	public static PdfPCell getWrapperCell(PdfPTable table) {
		// No border and no padding, so the nested table fills the cell from edge to edge.
		PdfPCell cell = new PdfPCell(table);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPadding(0);
		return cell;
	}

	public static PdfPCell getWrapperCell(PdfPTable table, int colspan) {
		return span(getWrapperCell(table), colspan);
	}

	//--------------------------------------------------------------------
	/**
	 * Adds the title bar of a section, then the section's content below it.
	 */
	public static void addTableHeader(PdfPTable table, String title, PdfPTable content) {
		// The title is upper-cased and set in white on the scheme colour; the content goes in the
		// next cell, so in a one-column table it lands below the bar.
		PdfPCell header = getLabelCell(title.toUpperCase(), headerFont);
		header.setBackgroundColor(REDDISH);
		header.setPaddingLeft(4);
		header.setPaddingBottom(3);
		table.addCell(header);
		table.addCell(getWrapperCell(content));
	}

	//--------------------------------------------------------------------
	/**
	 * Closes a section with a thin line under its full width.
	 */
	public static void addLastRow(PdfPTable table) {
		PdfPCell cell = getPdfPCell(" ", tiniestFont, false, Rectangle.BOTTOM);
		// Spans every column, so the line runs across the whole table; the visible part is the
		// 1-point bottom border, twice the usual 0.5, because the space in the 1-point font keeps
		// the cell nearly flat.
		cell.setColspan(table.getNumberOfColumns());
		cell.setBorderWidth(1);
		table.addCell(cell);
	}

}
