/*
 * Draws a footer on each page of the standard sheet as an iText page event. The footer shows the
 * print date and time, the software version, "page X of" and the total page count. The total is
 * not known while pages are being written, so onOpenDocument creates a small template. onEndPage
 * places that template as an image in each footer, and onCloseDocument writes the final page count
 * into it. The listener must be registered before the document is opened, or the template is never
 * created.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun.ShadowrunCore;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

public class Footer extends PdfPageEventHelper {
	
	private final ColorScheme colorScheme;
	int pageNumber = 0;
	PdfTemplate total;
	
	//---------------------------------------------------------
	public Footer(ColorScheme scheme) {
		colorScheme = scheme;
	}
	
	//---------------------------------------------------------
	public void onOpenDocument(PdfWriter writer, Document document) {
		// The template is 30 by 10.4 points. It must exist before the first onEndPage, because
		// every footer embeds it.
		total = writer.getDirectContent().createTemplate(30, 10.4f);
	}
	
	//---------------------------------------------------------
	public void onStartPage(PdfWriter writer, Document document) {
		super.onStartPage(writer, document);
		pageNumber++;
	}

	/** 
	 * @see com.itextpdf.text.pdf.PdfPageEventHelper#onEndPage(com.itextpdf.text.pdf.PdfWriter, com.itextpdf.text.Document)
	 */
	public void onEndPage(PdfWriter writer, Document document) {
		super.onEndPage(writer, document);
		Date date = new Date();
		// The date is formatted as two-digit day, month and year, followed by 24-hour time. It is
		// taken again at the end of each page.
		String dateString = new SimpleDateFormat("dd.MM.yy HH:mm").format(date);
		Font font = new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.NORMAL);
		// The version is read from the manifest of the jar that contains ShadowrunCore. It is null
		// when that package has no implementation version, for example when running unpackaged.
		String version = ShadowrunCore.class.getPackage().getImplementationVersion();

		PdfPTable table = new PdfPTable(3);
		try {
			// The relative widths 24:24:2 of the 527-point total give about 253 points to each
			// text column and about 21 points to the page-total cell.
			table.setWidths(new int[]{24, 24,  2});
			// An absolute width is locked because writeSelectedRows places the table at fixed
			// coordinates, which needs a known total width.
			table.setTotalWidth(527);
			table.setLockedWidth(true);
			table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(BasicElement.getPdfPCell(String.format(BasicElement.PRINT.getString("print.footer"), dateString, version), font, false, Rectangle.NO_BORDER));

			// The "page X of" text uses the writer's current page number. The total follows in the
			// third cell.
			PdfPCell cell = BasicElement.getPdfPCell(String.format(BasicElement.PRINT.getString("print.pageof"), writer.getPageNumber()), font, false, Rectangle.NO_BORDER);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			// The cell shows the template as an image, so text written into the template at close
			// shows up on every page that was already emitted.
			cell = new PdfPCell(Image.getInstance(total));
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
	        
	        
			// Rows 0 to -1 means all rows. The table's top-left corner sits at x=34, y=40 points
			// from the page bottom, inside the 45-point bottom margin that the print sheet sets.
			// On A4 (595 points wide), 34 + 527 leaves 34 points on the right as well.
			table.writeSelectedRows(0, -1, 34, 40, writer.getDirectContent());
		} catch (DocumentException e) {
			// Page-event methods cannot throw the checked DocumentException, so it is wrapped in
			// iText's unchecked ExceptionConverter.
			throw new ExceptionConverter(e);
		}
	}

	

	//---------------------------------------------------------
    public void onCloseDocument(PdfWriter writer, Document document) {
        // At close the writer's page number is that of the last page, so it is the total.
        // Writing it into the shared template updates every page that shows it.
        ColumnText.showTextAligned(total, Element.ALIGN_LEFT,
                new Phrase(String.valueOf(writer.getPageNumber()),
                        new Font(Font.FontFamily.TIMES_ROMAN, 6, Font.NORMAL)),
                2, 2, 0);
    }
}
