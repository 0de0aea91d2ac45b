package org.cymeren.shadowrun6.export.dndlike;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.cymeren.shadowrun6.export.dndlike.pages.GeneralPage;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * The one-page character sheet in the style of the D&D sheets.
 */
public class ShadowrunDnDlikeCharacterSheet {

	/**
	 * @return the PDF document as bytes
	 */
	public byte[] createPdf(Shadowrun6Character character) throws IOException, DocumentException {
		// The elements share the standard sheet's colour, which its last export may have changed.
		BasicElement.setColorScheme(ColorScheme.DARK_PINK);
		Document doc = new Document(PageSize.A4);
		doc.setMargins(20, 20, 20, 20);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PdfWriter.getInstance(doc, baos);
		doc.open();
		doc.add(new GeneralPage(character).getPage());
		doc.addTitle(String.format(BasicElement.PRINT.getString("print.document"), character.getName()));
		doc.close();
		return baos.toByteArray();
	}

}
