/*
 * Prints one matrix device as a titled section: get puts a title bar over the table that getTable
 * builds. getTable asks getDeviceValues for the device's values, then either fills a six-column
 * grid with model, device rating, attack, sleaze, data processing and firewall, or, when there is
 * no device, lays out the same labels with blank cells. Both paths end with the matrix monitor row
 * and a closing line. The number of monitor boxes comes from DeviceValues, derived from the device
 * rating.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * Prints a matrix device (e.g. a cyberdeck or commlink): its model, device rating, matrix
 * attributes and matrix monitor, as a six-column table.
 */
public class MatrixElement extends BasicElement {

	/** The device, or null for an empty layout. */
	protected final CarriedItem<ItemTemplate> matrixItem;

	//--------------------------------------------------------------------
	public MatrixElement(PrintScheme printScheme, Shadowrun6Character character, CarriedItem<ItemTemplate> matrixItem) {
		super(printScheme, character);
		this.matrixItem = matrixItem;
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, getTitle(), getTable());
		return table;
	}

	//--------------------------------------------------------------------
	public String getTitle() {
		return PRINT.getString("label.matrixdevice");
	}

	//--------------------------------------------------------------------
	public PdfPTable getTable() {
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);
		// These widths sum to 105, and iText uses only their ratios. Every row below fills exactly
		// six columns, for example label 1 plus value 5, or three label and value pairs.
		setRelativeTableWidths(table, new int[]{19, 28, 29, 6, 17, 6});

		DeviceValues values = getDeviceValues();
		if (values == null) {
			addCellsForEmptyMatrixItem(table);
		} else {
			table.addCell(getBorderedLabelCell(PRINT.getString("label.model"), 1));
			// matrixItem is not null here, since getDeviceValues returns null only when matrixItem
			// is null.
			table.addCell(getBorderedValueCell(matrixItem.getNameWithoutRating(), 5));

			table.addCell(getBorderedLabelCell(PRINT.getString("label.item_level"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(values.deviceRating)));
			table.addCell(getBorderedLabelCell(PRINT.getString("label.attack"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(values.attack)));
			table.addCell(getBorderedLabelCell(PRINT.getString("label.sneaker"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(values.sleaze)));

			// The blank cell over two columns lines up data processing and firewall under attack
			// and sleaze.
			table.addCell(getBorderedValueCell(" ", 2));
			table.addCell(getBorderedLabelCell(PRINT.getString("label.data_processing"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(values.dataProcessing)));
			table.addCell(getBorderedLabelCell(PRINT.getString("label.firewall"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(values.firewall)));

			// For example, device rating 5 gives 8 + 3 = 11 boxes.
			addMatrixStatus(table, values.getMonitorBoxes());
		}
		addLastRow(table);
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * The device's values, or null without a device.
	 */
	public DeviceValues getDeviceValues() {
		// Builds a new DeviceValues on each call from the device's current attributes.
		return (matrixItem == null) ? null : new DeviceValues(matrixItem);
	}

	//--------------------------------------------------------------------
	/**
	 * The rows of a device, all blank, in six columns.
	 */
	protected void addCellsForEmptyMatrixItem(PdfPTable table) {
		table.addCell(getBorderedLabelCell(PRINT.getString("label.model"), 1));
		// Mirrors the filled branch cell for cell, so both give the same six-column rows.
		table.addCell(getBorderedLabelCell(" ", 5));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.item_level"), 1));
		table.addCell(getBorderedLabelCell(" "));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.attack"), 1));
		table.addCell(getBorderedLabelCell(" "));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.sneaker"), 1));
		table.addCell(getBorderedLabelCell(" "));
		table.addCell(getBorderedLabelCell(" ", 2));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.data_processing"), 1));
		table.addCell(getBorderedLabelCell(" "));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.firewall"), 1));
		table.addCell(getBorderedLabelCell(" "));
		// With 0 boxes, addMatrixStatus leaves the monitor area blank.
		addMatrixStatus(table, 0);
	}

	//--------------------------------------------------------------------
	/**
	 * The matrix condition monitor: its label over two columns, then a row of boxes to tick over
	 * the other four.
	 */
	protected void addMatrixStatus(PdfPTable table, int boxes) {
		table.addCell(getBorderedLabelCell(PRINT.getString("label.matrixmonitor"), 2));
		// With no boxes, a blank four-column cell completes the row; this also keeps new PdfPTable
		// from being asked for zero columns, which iText rejects.
		if (boxes <= 0) {
			table.addCell(getBorderedLabelCell(" ", 4));
			return;
		}
		// One column per box, so the boxes share the four columns' width evenly; each box is 9
		// points high whatever its width.
		PdfPTable boxTable = new PdfPTable(boxes);
		boxTable.setWidthPercentage(100);
		for (int i = 0; i < boxes; i++) {
			PdfPCell box = getPdfPCell(" ", normalFont, true, Rectangle.BOX);
			box.setFixedHeight(9);
			boxTable.addCell(box);
		}
		PdfPCell cell = getWrapperCell(boxTable, 4);
		// Padding of 2 around the box row, set after getWrapperCell's padding of 0 so that it
		// overrides it.
		cell.setPadding(2);
		table.addCell(cell);
	}

	//--------------------------------------------------------------------
	/**
	 * The matrix values of a device.
	 */
	public static class DeviceValues {
		final int deviceRating;
		final int attack;
		final int sleaze;
		final int dataProcessing;
		final int firewall;

		public DeviceValues(CarriedItem<ItemTemplate> device) {
			deviceRating = value(device, SR6ItemAttribute.DEVICE_RATING);
			attack = value(device, SR6ItemAttribute.ATTACK);
			sleaze = value(device, SR6ItemAttribute.SLEAZE);
			dataProcessing = value(device, SR6ItemAttribute.DATA_PROCESSING);
			firewall = value(device, SR6ItemAttribute.FIREWALL);
		}

		private static int value(CarriedItem<ItemTemplate> device, SR6ItemAttribute attribute) {
			// An attribute the device lacks counts as 0, so such a device prints 0 instead of
			// failing.
			return device.hasAttribute(attribute) ? device.getAsValue(attribute).getModifiedValue() : 0;
		}

		/** A device's matrix monitor has 8 + half its device rating (rounded up) boxes. */
		public int getMonitorBoxes() {
			// Integer division rounds down, so adding 1 first rounds up: rating 4 gives 8 + 2 =
			// 10, rating 5 gives 8 + 3 = 11, and rating 0 gives 8.
			return 8 + (deviceRating + 1) / 2;
		}
	}

}
