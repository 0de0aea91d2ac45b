/*
 * Builds the vehicles-and-drones block of the character sheet as an eight-column PDF table. The
 * table has a header row of short attribute names, then one entry per carried vehicle followed by
 * one per carried drone. Each entry is a full-width name row above a row of eight centred modified
 * attribute values. get passes getVehiclesTable as a method reference to the inherited
 * getMainElementTable.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;

public class VehiclesAndDronesElement extends BasicElement
{
	public VehiclesAndDronesElement(Shadowrun6Character character)
	{
		super(character);
	}

	@Override
	public PdfPTable get()
	{
		return getMainElementTable(this::getVehiclesTable);
	}

	private PdfPTable getVehiclesTable()
	{
		// One column per attribute, so each header or value row needs exactly eight cells to be
		// complete.
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100.0f);

		// Titles
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.HANDLING.getShortName()));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.ACCELERATION.getShortName()));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.SPEED_INTERVAL.getShortName()));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.TOPSPEED.getShortName()));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.PILOT.getShortName()));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.BODY.getShortName()));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.ARMOR.getShortName()));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.SENSORS.getShortName()));

		// Vehicles come first and show no count. Drones are gathered across all drone item types
		// in one call and show their count in the name row, so a count of 2 prints as "Name (2)".
		List<CarriedItem<ItemTemplate>> vehicles = character.getCarriedItems(ItemType.VEHICLES);
		addItemValuesToTable(table, vehicles, false);

		List<CarriedItem<ItemTemplate>> drones = character.getCarriedItems(ItemType.droneTypes());
		addItemValuesToTable(table, drones, true);

		// Added only after every item row is in place.
		addTitleCell(table, PRINT.getString("label.vehicles.title"));

		return table;
	}

	/**
	 * For each item in list order, appends a name cell and then the eight attribute cells in
	 * header order, so values line up under their titles. An empty list adds nothing, and
	 * printAmount changes only the name text.
	 */
	private void addItemValuesToTable(PdfPTable table, List<CarriedItem<ItemTemplate>> items, boolean printAmount)
	{
		for (CarriedItem<ItemTemplate> vehicle : items)
		{
			if (printAmount)
			{
				PdfPCell valueCell = getValueCell(vehicle.getNameWithoutRating() + " (" + vehicle.getCount() + ")");
				// Spanning every column puts the name on a row of its own, so the eight value
				// cells that follow form the next row.
				valueCell.setColspan(table.getNumberOfColumns());
				table.addCell(valueCell);
			} else
			{
				PdfPCell valueCell = getValueCell(vehicle.getNameWithoutRating());
				valueCell.setColspan(table.getNumberOfColumns());
				table.addCell(valueCell);
			}
			// The first three attributes hold an OnRoadOffRoadValue. The text shown is that object's
			// toString.
			table.addCell(getCenteredValueCell(String.valueOf(vehicle.getAsObject(SR6ItemAttribute.HANDLING).getModifiedValue())));
			table.addCell(getCenteredValueCell(String.valueOf(vehicle.getAsObject(SR6ItemAttribute.ACCELERATION).getModifiedValue())));
			table.addCell(getCenteredValueCell(String.valueOf(vehicle.getAsObject(SR6ItemAttribute.SPEED_INTERVAL).getModifiedValue())));
			// From top speed on, attributes are read with getAsValue rather than getAsObject, and
			// each cell prints the modified value through String.valueOf.
			table.addCell(getCenteredValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.TOPSPEED).getModifiedValue())));
			table.addCell(getCenteredValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.PILOT).getModifiedValue())));
			table.addCell(getCenteredValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.BODY).getModifiedValue())));
			table.addCell(getCenteredValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.ARMOR).getModifiedValue())));
			table.addCell(getCenteredValueCell(String.valueOf(vehicle.getAsValue(SR6ItemAttribute.SENSORS).getModifiedValue())));
		}
	}
}
