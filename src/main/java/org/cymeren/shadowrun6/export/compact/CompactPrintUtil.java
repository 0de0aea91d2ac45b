package org.cymeren.shadowrun6.export.compact;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Font;
import com.itextpdf.text.Font.FontFamily;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;

import java.util.ResourceBundle;

import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * Fonts and cells of the compact sheet. It shares the standard sheet's print bundle.
 */
public class CompactPrintUtil {

    public static final ResourceBundle PRINT = BasicElement.PRINT;

    private static final Font LABEL_FONT = new Font(FontFamily.HELVETICA, 7, Font.BOLD);
    private static final Font TEXT_FONT = new Font(FontFamily.HELVETICA, 7, Font.NORMAL);

    /**
     * A borderless cell with the label in bold followed by the text, e.g. "Skills: Firearms 7".
     */
    public static PdfPCell createLabelAndTextCell(String label, String text) {
        Phrase phrase = new Phrase();
        phrase.add(new Chunk(label + ": ", LABEL_FONT));
        phrase.add(new Chunk(text, TEXT_FONT));
        PdfPCell cell = new PdfPCell(phrase);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }
}
