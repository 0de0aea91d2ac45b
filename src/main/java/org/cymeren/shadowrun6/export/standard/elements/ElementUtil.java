package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import fakeawt.Color;

public class ElementUtil {

	//--------------------------------------------------------------------
	/**
	 * Adds a title bar showing the element's title, value label and value, then the content below
	 * it. Like every value, the value is left blank when the sheet prints no values.
	 */
	public static <T extends BasicElement & TableWithValue> void createTableWithHeader(PdfPTable table, PdfPTable content, T element) {
		PdfPTable header = new PdfPTable(3);
		header.setWidthPercentage(100f);
		BasicElement.setRelativeTableWidths(header, element.getColumnWidths());

		PdfPCell cell = BasicElement.getLabelCell(element.getTitle().toUpperCase(), BasicElement.headerFont);
		cell.setPaddingLeft(4);
		header.addCell(cell);
		cell = BasicElement.getLabelCell(element.getValueLabel(), BasicElement.headerFont);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
		header.addCell(cell);
		cell = element.getValueCell(element.getValue(), BasicElement.labelFontRed, true, Rectangle.BOX, 1);
		cell.setBackgroundColor(Color.WHITE);
		header.addCell(cell);

		PdfPCell wrapper = BasicElement.getWrapperCell(header);
		wrapper.setBackgroundColor(BasicElement.REDDISH);
		wrapper.setPadding(2);
		table.addCell(wrapper);
		table.addCell(BasicElement.getWrapperCell(content));
	}

}
