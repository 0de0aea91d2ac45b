/*
 * Builds the matrix cheat sheet page. The page is simply the table that CombatActionsElement
 * produces for actions of the matrix category, under the matrix-actions title.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.CombatActionsElement;

/**
 * Cheat sheet of the matrix actions.
 */
public class MatrixCheatSheet extends BasicElement {

	//--------------------------------------------------------------------
	public MatrixCheatSheet(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// Reuses the combat actions element with a different title and category instead of a
		// layout of its own.
		return new CombatActionsElement(scheme, character).get(PRINT.getString("label.matrixactions"), ShadowrunAction.Category.MATRIX);
	}

}
