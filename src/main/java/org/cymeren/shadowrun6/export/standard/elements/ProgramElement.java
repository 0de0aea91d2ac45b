/*
 * Prints the character's programs as a five-column table: active checkbox, one-letter type code,
 * name, short description and page reference. Shadowrun6Tools.getCyberPrograms returns the
 * programs grouped in a map. Each group gets a spacer and a caption row, then one row per program,
 * and addLastRow closes the table. The static cell builders make nested one-cell tables so the
 * checkbox or grey box sits centred and padded inside a cell with its own bottom border.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.items.ItemAttributeObjectValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.modifications.ShadowrunReference;

import fakeawt.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.EditableCheckboxEvent;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class ProgramElement extends BasicElement {

	/**
	 * Light grey fill used by getNotInstalledCell.
	 */
	private static final Color UNINSTALLED = new Color(210, 210, 210);

	public ProgramElement(PrintScheme printScheme,
			Shadowrun6Character character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	private List<ItemTemplate> hackingPrograms = new ArrayList<>();
	private List<ItemTemplate> basicPrograms = new ArrayList<>();

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, PRINT.getString("label.programs"), getProgramsTable());
		return table;
	}

	private PdfPTable getProgramsTable() {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		// Relative widths for checkbox, type, name, description and page; they sum to 97 and iText
		// scales them proportionally.
		setRelativeTableWidths(table, new int[]{7,5,25,47,13});

		table.addCell(getCenteredLabelCell(PRINT.getString("label.programs.active"), labelFontRed ));
		table.addCell(getCenteredLabelCell(PRINT.getString("label.programs.type"), labelFontRed ));
		table.addCell(getLabelCell(PRINT.getString("label.programs.program"), labelFontRed ));
		table.addCell(getLabelCell(PRINT.getString("label.programs.desc"), labelFontRed ));
		table.addCell(getLabelCell(PRINT.getString("label.page"), labelFontRed ));
		
		// Keys are either ShadowrunReference constants or the CarriedItem that holds the programs,
		// so they are typed as Object.
		Map<Object, List<CarriedItem<ItemTemplate>>> programs = Shadowrun6Tools.getCyberPrograms(character);
		for (Map.Entry<Object, List<CarriedItem<ItemTemplate>>> entry : programs.entrySet()) {
			// The two-column dummy cell and the three-column caption from addCaption together fill
			// one five-column row.
			table.addCell(getDummyCell(2, labelFontSmall));
			addCaption(entry.getKey(), table);
			for (CarriedItem<ItemTemplate> program : entry.getValue())
				addProgramToTable(program, table);
		}

		addLastRow(table);
		return table;
	}

	private void addCaption(Object key, PdfPTable table) {
		String str = "";
		// Keys are compared by identity, which holds for enum constants. Any key that is neither
		// of these constants nor a CarriedItem gets an empty caption.
		if (key==ShadowrunReference.COMPLEX_FORM)
			str = PRINT.getString("label.programs.type.complexforms");
		else if (key==ShadowrunReference.METAECHO)
			str = PRINT.getString("label.programs.type.metaecho");
		else if (key instanceof CarriedItem) {
			// Unchecked cast; the item's template type is assumed from the map's use.
			CarriedItem<ItemTemplate> item = (CarriedItem<ItemTemplate>) key;
			str = item.getNameWithoutRating();
			int extra = 0;
			if (item.hasAttribute(SR6ItemAttribute.CONCURRENT_PROGRAMS)) {
				extra = item.getAsValue(SR6ItemAttribute.CONCURRENT_PROGRAMS).getModifiedValue();
			}
			// A device with CONCURRENT_PROGRAMS of 3 gets the caption "Name (3 slots)", using the
			// localized slots label. Zero, negative or missing values add nothing.
			if (extra>0)
				str +=" ("+extra+" "+PRINT.getString("label.programs.slots")+")";
		}
		PdfPCell caption = getLabelCell(str, labelFontSmall, 3);
		table.addCell(caption);
	}
	private void addProgramToTable(CarriedItem<ItemTemplate> program, PdfPTable table) {
		// Checkbox
		table.addCell(getInstalledCell( true));
		// Type
		String type = getTypeString(program);
		table.addCell(getBorderedValueCell(type));
		// Program
		table.addCell(getBorderedLabelCell(program.getNameWithoutRating(), normalFont));
		// ShortDesc
		table.addCell(getBorderedLabelCell(getShortDescription(program.getModifyable()), normalFont));
		// Page
		table.addCell(getBorderedLabelCell( CharacterPrintUtil.getPageReference(program.getModifyable().getPageReferences()), normalFont));
	}

	//-------------------------------------------------------------------
	private static String getTypeString(CarriedItem<ItemTemplate> program) {
		ItemAttributeObjectValue<SR6ItemAttribute> val = program.getAsObject(SR6ItemAttribute.ITEMSUBTYPE);
		// An item without an ITEMSUBTYPE attribute is marked "?".
		if (val==null)
			return "?";
		ItemSubType subtype = (ItemSubType)val.getModifiedValue();
		String ret = " ";
		// Maps each of seven subtypes to one letter; any other subtype keeps the single space.
		switch (subtype) {
		case AUTOSOFT: ret = "A"; break;
		case BASIC_PROGRAM: ret = "B"; break;
		case HACKING_PROGRAM: ret = "H"; break;
		case RIGGER_PROGRAM: ret = "R"; break;
		case SKILLSOFT: ret = "S"; break;
		case TAC_NET: ret = "T"; break;
		case ESOFT: ret = "E"; break;
		}
		return ret;
	}

	//-------------------------------------------------------------------
	static String getShortDescription(ItemTemplate program) {
		// The description column shows the template's localized short name, not a longer text.
		return program.getShortName(Locale.getDefault());
	}

	//-------------------------------------------------------------------
	static PdfPCell getNotInstalledCell(boolean bottom) {
		PdfPTable t = new PdfPTable(1);
		t.setWidthPercentage(100);
		PdfPCell cell = getBorderedLabelCell(" ");
		cell.setBackgroundColor(UNINSTALLED);
		// White borders on the grey inner cell leave a light frame between it and the outer cell.
		cell.setBorder(PdfPCell.LEFT| PdfPCell.RIGHT | PdfPCell.BOX);
		cell.setBorderColor(Color.WHITE);

		t.addCell(cell);
		// The outer cell wraps the one-cell table, so centring and 1-point padding apply to the
		// whole inner box. The bottom flag chooses between a bottom rule and no border.
		cell = new PdfPCell(t);
		cell.setBorderColor(getBorderColor());
		if (bottom)
			cell.setBorder(PdfPCell.BOTTOM);
		else
			cell.setBorder(PdfPCell.NO_BORDER);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setPadding(1.0f);
		return cell;
	}

	//-------------------------------------------------------------------
	static PdfPCell getInstalledCell(boolean bottom) {
		PdfPTable t = new PdfPTable(1);
		t.setWidthPercentage(100);
		PdfPCell cell = getLabelCell(" ", normalFont);
		// iText calls the cell event when the cell is laid out, and EditableCheckboxEvent draws
		// the form checkbox in place of the blank text.
		cell.setCellEvent(new EditableCheckboxEvent());
		t.addCell(cell);
		cell = new PdfPCell(t);
		cell.setBorderColor(getBorderColor());
		if (bottom)
			cell.setBorder(PdfPCell.BOTTOM);
		else
			cell.setBorder(PdfPCell.NO_BORDER);
		cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
		cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
		cell.setPadding(1.0f);
		return cell;
	}

}
