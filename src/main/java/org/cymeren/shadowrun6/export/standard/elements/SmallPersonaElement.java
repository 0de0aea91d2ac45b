/*
 * Renders a living persona as a six-column matrix table with a fixed title. It shows the persona's
 * device rating, attack, sleaze, data processing and firewall, followed by a description area and
 * a matrix condition monitor sized from willpower. A null matrix item falls back to the inherited
 * empty-item layout. Both paths end with a tiny spacer row and the last row.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class SmallPersonaElement  extends MatrixElement {

    public SmallPersonaElement(PrintScheme printScheme, Shadowrun6Character character, CarriedItem<ItemTemplate> matrixItem) {
        super(printScheme, character, matrixItem);

        // The character is required, because the monitor size below reads its willpower.
        if (character == null) throw new NullPointerException();
    }

    @Override
    public String getTitle() {
        return ItemSubType.LIVING_PERSONA.getName();
    }

    @Override
    public PdfPTable getTable() {
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100);
        setRelativeTableWidths(table, new int[]{19, 28, 29, 6,17,6});

        if (matrixItem == null) {
            // With no persona item, the inherited empty layout is used and the monitor is not
            // drawn.
            addCellsForEmptyMatrixItem(table);
        } else {
            int deviceRating = matrixItem.getAsValue(SR6ItemAttribute.DEVICE_RATING).getModifiedValue();

            table.addCell(getBorderedLabelCell(PRINT.getString("label.model"), 1));
            // Each row below adds up to six columns: label plus a five-column name, then three
            // label/value pairs, then a two-column blank with two pairs.
            table.addCell(getBorderedValueCell(matrixItem.getNameWithoutRating(), 5));

            table.addCell(getBorderedLabelCell(PRINT.getString("label.item_level"), 1));
            table.addCell(getBorderedValueCell(String.valueOf(deviceRating)));

            table.addCell(getBorderedLabelCell(PRINT.getString("label.attack"), 1));
            table.addCell(getBorderedValueCell(String.valueOf(matrixItem.getAsValue(SR6ItemAttribute.ATTACK).getModifiedValue())));
            table.addCell(getBorderedLabelCell(PRINT.getString("label.sneaker"), 1));
            table.addCell(getBorderedValueCell(String.valueOf(matrixItem.getAsValue(SR6ItemAttribute.SLEAZE).getModifiedValue())));

            table.addCell(getBorderedValueCell(" ",2));
            table.addCell(getBorderedLabelCell(PRINT.getString("label.data_processing"),1));
            table.addCell(getBorderedValueCell(String.valueOf(matrixItem.getAsValue(SR6ItemAttribute.DATA_PROCESSING).getModifiedValue())));
            table.addCell(getBorderedLabelCell(PRINT.getString("label.firewall"), 1));
            table.addCell(getBorderedValueCell(String.valueOf(matrixItem.getAsValue(SR6ItemAttribute.FIREWALL).getModifiedValue())));

            // A full-width description label followed by three empty full-width rows for
            // handwritten notes.
            table.addCell(getBorderedLabelCell(PRINT.getString("label.description"),6));
            table.addCell(getBorderedLabelCell(" ", 6));
            table.addCell(getBorderedLabelCell(" ", 6));
            table.addCell(getBorderedLabelCell(" ", 6));

            // The matrix monitor has 8 boxes plus half of modified willpower, rounded up. For
            // example, willpower 5 gives 8 + ceil(2.5) = 11.
            int monitorBoxes = 8 + (int) Math.ceil(character.getAttribute(ShadowrunAttribute.WILLPOWER).getModifiedValue()/2.0);
            addMatrixStatus(table, monitorBoxes);
        }

        // A borderless, unpadded spacer spanning all six columns, sized by its font ascender and
        // descender with leading 1, so it adds only a sliver of height.
        PdfPCell valueCell = getValueCell(" ", tiniestFont, false, Rectangle.NO_BORDER, 6);
        valueCell.setPadding(0);
        valueCell.setUseAscender(true);
        valueCell.setUseDescender(true);
        valueCell.setLeading(1, 1);
        table.addCell(valueCell);

        addLastRow(table);
        return table;
    }

    @Override
    public DeviceValues getDeviceValues() {
        return null;
    }
}
