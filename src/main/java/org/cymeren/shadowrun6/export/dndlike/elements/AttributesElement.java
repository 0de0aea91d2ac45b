/*
 * Builds a one-column list of the character's attributes. Each attribute is a rounded box holding
 * its name, modified value and points, followed by a smaller empty rounded box. The primary
 * attributes are listed first, and Magic and Resonance are added only when the character's
 * magic-or-resonance type uses them. The text is ordinary cell content, while the boxes are drawn
 * by cell events on the background canvas behind it.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.Element;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

import fakeawt.Color;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;

public class AttributesElement extends BasicElement {

    public AttributesElement(Shadowrun6Character character) {
        super(character);
    }

    @Override
    public PdfPTable get() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        // With this set to false, the last row keeps its natural height instead of stretching to
        // fill the rest of the column.
        table.setExtendLastRow(false);

        table.addCell(getWrapperCell(getAttributeTable()));
        return table;
    }

    private PdfPTable getAttributeTable() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        ShadowrunAttribute[] shadowrunAttributes = ShadowrunAttribute.primaryValues();
        for (ShadowrunAttribute sr6Attribute : shadowrunAttributes) {
            addAttribute(sr6Attribute, table);
        }
        // The magic and resonance checks are independent, so a type that uses both gets both rows.
        if (character.getMagicOrResonanceType().usesMagic()) {
            addAttribute(ShadowrunAttribute.MAGIC, table);
        }
        if (character.getMagicOrResonanceType().usesResonance()) {
            addAttribute(ShadowrunAttribute.RESONANCE, table);
        }
        return table;
    }

    /**
     * Each call adds two rows to the one-column table: the boxed attribute and then its small
     * blank box.
     */
    private void addAttribute(ShadowrunAttribute shadowrunAttribute, PdfPTable table) {
        PdfPCell wrapperCell = getWrapperCell(getAttributeCell(shadowrunAttribute));
        wrapperCell.setCellEvent(new RoundedTable());
        table.addCell(wrapperCell);
        table.addCell(getNaturalValueCell());
    }

    /**
     * Stacks three rows: the name in the label font, the modified value in bold, and the attribute
     * points. The -4 bottom padding on the last row shrinks the space below it inside the drawn
     * box.
     */
    private PdfPTable getAttributeCell(ShadowrunAttribute attribute) {
        PdfPTable table = new PdfPTable(1);

        String attrName = attribute.getName();
        String value = CharacterPrintUtil.getAttributePoints(character, attribute);
        String pool = CharacterPrintUtil.getModifiedAttributeValue(character, attribute);

        table.setWidthPercentage(100);
        PdfPCell nameCell = getLabelCell(attrName, labelFont);
        nameCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(nameCell);
        PdfPCell valueCell = getValueCell(pool, boldFont);
        valueCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        valueCell.setPaddingBottom(5);
        table.addCell(valueCell);
        valueCell = getValueCell(value);
        valueCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        valueCell.setPaddingBottom(-4);
        table.addCell(valueCell);

        return table;
    }

    /**
     * The blank cell sits in a table only 30 percent wide, which iText centres by default, so this
     * box is narrower than the attribute box above it.
     */
    private PdfPCell getNaturalValueCell() {
        PdfPCell cell = getPdfPCell(" ", fontSmall);
        cell.setCellEvent(new RoundedSpecialTable());
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPaddingTop(5);

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(30);
        table.addCell(cell);

        return getWrapperCell(table);
    }

    /**
     * Again an exception to a rounded table. This time it's the natural attribute value cell.
     *
     */
    private static class RoundedSpecialTable implements PdfPCellEvent {
        @Override
        public void cellLayout(PdfPCell pdfPCell, Rectangle rect, PdfContentByte[] canvases) {
            // The box keeps the full cell height but starts 7 points higher. For example, a cell
            // with bottom 100 and height 20 gets a box from 107 to 127, which reaches 7 points
            // into the row above.
            PdfContentByte cb = canvases[PdfPTable.BACKGROUNDCANVAS];
            cb.saveState();
            cb.roundRectangle(rect.getLeft(),
                    rect.getBottom()+7,
                    rect.getWidth(),
                    rect.getHeight(),
                    4);
            cb.setColorStroke(REDDISH);
            cb.setColorFill(WHITE);
            cb.setLineWidth(0.5f);
            cb.fillStroke();
            cb.restoreState();
        }
    }

    /**
     * Draws the same thin reddish box as RoundedSpecialTable but without the offset, so it exactly
     * frames the wrapped attribute cell.
     */
    private static class RoundedTable implements PdfPCellEvent {
        @Override
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvases) {
            PdfContentByte cb = canvases[PdfPTable.BACKGROUNDCANVAS];
            cb.saveState();
            cb.roundRectangle(rect.getLeft(),
                    rect.getBottom(),
                    rect.getWidth(),
                    rect.getHeight(),
                    4);
            cb.setColorStroke(REDDISH);
            cb.setColorFill(Color.white);
            cb.setLineWidth(0.5f);
            cb.fillStroke();
            cb.restoreState();
        }
    }
}
