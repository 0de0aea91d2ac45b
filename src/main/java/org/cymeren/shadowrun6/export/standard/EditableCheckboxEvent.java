package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RadioCheckField;

/**
 * Cell event that places an editable checkbox form field over the cell, so the box can be ticked
 * in a PDF viewer.
 */
public class EditableCheckboxEvent implements PdfPCellEvent {

	/** Form fields need unique names within a document. */
	private static int counter = 0;

	//---------------------------------------------------------
	public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
		PdfWriter writer = canvases[0].getPdfWriter();
		// A square box of the cell's height, centered in the cell
		float size = Math.min(position.getWidth(), position.getHeight()) - 2;
		float x = (position.getLeft() + position.getRight() - size) / 2;
		float y = (position.getBottom() + position.getTop() - size) / 2;
		RadioCheckField checkbox = new RadioCheckField(writer, new Rectangle(x, y, x + size, y + size), "checkbox" + (++counter), "Yes");
		checkbox.setCheckType(RadioCheckField.TYPE_CHECK);
		checkbox.setBorderWidth(0.5f);
		try {
			writer.addAnnotation(checkbox.getCheckField());
		} catch (Exception e) {
			throw new ExceptionConverter(e);
		}
	}

}
