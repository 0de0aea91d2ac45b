/*
 * Renders a character's complex forms as a compact five-column PDF table. Each row gives the name
 * with rating, duration, fading, page reference and footnote letters, and the list is padded with
 * blank rows up to ten. When values are printed, an additional-info line sits above the header.
 * Footnote letters come from the inherited computeFootnote, and the footnote row is written after
 * every form row so that it includes all collected entries.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * A compact complex forms table. Its footnotes are the ones the parent's computeFootnote collects.
 */
public class SmallComplexFormsElement extends ComplexFormsElement {

    public SmallComplexFormsElement(PrintScheme printScheme, Shadowrun6Character character) {
        super(printScheme, character);
    }

    @Override
    public PdfPTable get() {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        addTableHeader(table, PRINT.getString("label.complexforms"), getComplexFormsTable());

        return table;
    }

    private PdfPTable getComplexFormsTable() {
        int numColumns = 5;
        PdfPTable table = new PdfPTable(numColumns);
        table.setWidthPercentage(100);
        setRelativeTableWidths(table, new int[]{45, 10, 11, 16, 12});

        // The info line spans all five columns, with a reddish bottom border and padding that
        // separate it from the header.
        if (scheme.isPrintingValues()) { // Display data!
            PdfPCell labelCell = getLabelCell(getAdditionalInfoString(), fontSmallBold);
            labelCell.setColspan(numColumns);
            labelCell.setBorder(Rectangle.BOTTOM);
            labelCell.setBorderColor(REDDISH);
            labelCell.setPaddingBottom(5);
            table.addCell(labelCell);
        }
        //-------------------------------------------------
        // Table header
        table.addCell(getBorderedLabelCell(PRINT.getString("label.complexform")));
        table.addCell(getBCLabelCell(PRINT.getString("label.duration")));
        table.addCell(getBCLabelCell(PRINT.getString("label.fading.short")));
        table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
        table.addCell(getBorderedLabelCell(PRINT.getString("label.notes")));

        // Add all complex forms
        List<ComplexFormValue> complexForms = character.getComplexForms();
        // Each form fills exactly five cells, one per column, so the rows stay aligned.
        for (ComplexFormValue complexForm : complexForms) {
            table.addCell(getBorderedValueCell(complexForm.getNameWithRating()));
            table.addCell(getBCValueCell(String.valueOf(complexForm.getModifyable().getDuration().getShortName())));
            table.addCell(getBCValueCell(getFading(complexForm)));
            table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(complexForm.getModifyable().getPageReferences())));
            table.addCell(getBorderedValueCell(computeFootnote(complexForm)));
        }

        // Add enough empty lines
        for (int i = 0; i < 10 - complexForms.size(); i++) {
            // Each padding row is a single cell spanning all columns. Ten forms or more means no
            // padding is added.
            table.addCell(getBorderedValueCell(" ", numColumns));
        }

        // Add footnotes over the entire table width
        String footnoteRow = CharacterPrintUtil.createFootnoteString(footnotes);
        // Built only after the loop, because computeFootnote fills the footnotes map as each row
        // is rendered.
        if (footnoteRow != null) {
            table.addCell(getBorderedValueCell(" ", tiniestFont, numColumns));
            table.addCell(getBorderedValueCell(footnoteRow, numColumns));
        }
        return table;
    }


    private int getRequiredColumns() {
        return 3;
    }
}
