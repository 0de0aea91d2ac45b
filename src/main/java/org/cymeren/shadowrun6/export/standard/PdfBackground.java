/*
 * Draws one background image under each page's content as the page ends, scaled to the full page
 * size from the lower left corner. The image is loaded from the path on the first page end and
 * kept for later pages. Any failure is rethrown wrapped in iText's unchecked ExceptionConverter.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.Document;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * Page event that draws the colour scheme's background image under the content of every page,
 * stretched over the whole page.
 */
public class PdfBackground extends PdfPageEventHelper {

	private final String imagePath;
	private Image image;

	//---------------------------------------------------------
	public PdfBackground(String imagePath) {
		this.imagePath = imagePath;
	}

	//---------------------------------------------------------
	public void onEndPage(PdfWriter writer, Document document) {
		try {
			if (image==null) {
				image = Image.getInstance(imagePath);
			}
			Rectangle page = document.getPageSize();
			image.scaleAbsolute(page.getWidth(), page.getHeight());
			image.setAbsolutePosition(0, 0);
			// The under-content layer lies below the page's tables and text.
			writer.getDirectContentUnder().addImage(image);
		} catch (Exception e) {
			throw new ExceptionConverter(e);
		}
	}

}
