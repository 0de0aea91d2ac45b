/*
 * Lays out the first page of the sheet as a three-column table: two outer columns of 49 parts each
 * with a 2-part gap between them. A header of logo, name and metatype spans all three columns.
 * Below it, attributes and combat data sit side by side, then skills and qualities each span the
 * full width. Each section comes from its own element built with the same scheme and character;
 * only the header is built in this class.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.AttributesElement;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.CombatRelevantDataElement;
import org.cymeren.shadowrun6.export.standard.elements.QualitiesElement;
import org.cymeren.shadowrun6.export.standard.elements.SkillsElement;

/**
 * First page: the logo and the character's name, attributes beside the combat data, then skills
 * and qualities.
 */
public class GeneralPage extends BasicElement {

	private static final Font NAME_FONT = new Font(FontFamily.HELVETICA, 16, Font.BOLD);

	/**
	 * Kept only to find the logo resource for the header.
	 */
	private final ColorScheme colorScheme;

	//--------------------------------------------------------------------
	public GeneralPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
		this.colorScheme = colorScheme;
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{49, 2, 49});

		// Cells fill left to right, so the spans must add up to three per row: 3 for the header,
		// then 1+1+1, then 3, 3 and 3.
		table.addCell(getWrapperCell(getHeaderTable(), 3));
		table.addCell(getWrapperCell(new AttributesElement(scheme, character).get()));
		table.addCell(getDummyCell(1));
		table.addCell(getWrapperCell(new CombatRelevantDataElement(scheme, character).get()));
		table.addCell(getWrapperCell(new SkillsElement(scheme, character).get(), 3));
		// An empty full-width row in the smallest font keeps a thin gap between skills and
		// qualities.
		table.addCell(getDummyCell(3, tiniestFont));
		table.addCell(getWrapperCell(new QualitiesElement(scheme, character).get(), 3));
		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable getHeaderTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{30, 70});

		PdfPCell logo;
		try {
			// The logo path is resolved as a resource relative to Shadowrun6CharacterPrintSheet.
			// Any exception while loading the image is rethrown wrapped in ExceptionConverter, an
			// unchecked iText exception, so get() declares no checked exception.
			Image image = Image.getInstance(Shadowrun6CharacterPrintSheet.class.getResource(colorScheme.getLogoPath()));
			// Scales the image to fit within 150 by 50 points while keeping its aspect ratio.
			image.scaleToFit(150, 50);
			logo = new PdfPCell(image);
		} catch (Exception e) {
			throw new ExceptionConverter(e);
		}
		logo.setBorder(Rectangle.NO_BORDER);
		// Spanning two rows lets the logo sit beside both the name row and the metatype row of the
		// two-column header.
		logo.setRowspan(2);
		table.addCell(logo);

		// The name cell has only a bottom border and is aligned to the bottom with 4 points of
		// padding, so the name sits on a rule above the metatype.
		PdfPCell name = getValueCell(character.getName(), NAME_FONT, false, Rectangle.BOTTOM, 1);
		name.setVerticalAlignment(Element.ALIGN_BOTTOM);
		name.setPaddingBottom(4);
		table.addCell(name);
		// The metatype fills the second column of the second row; the first column of that row is
		// already taken by the logo's row span.
		table.addCell(getValueCell(character.getMetatype().getName()));
		return table;
	}

}
