/*
 * Adds the action pages to an open document. For each action category, in enum order, that has
 * Shadowrun 6 actions, it starts a new page, sets a bookmark on it, and adds the table that one
 * shared CombatActionsElement builds for that category. A category without actions gets neither a
 * page nor a bookmark.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.CombatActionsElement;

/**
 * Adds one page of actions for each action category that has actions, each with a bookmark.
 */
public class ActionsPage {

	private final PrintScheme printScheme;
	private final Shadowrun6Character character;

	//--------------------------------------------------------------------
	public ActionsPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		this.printScheme = printScheme;
		this.character = character;
	}

	//--------------------------------------------------------------------
	public void addPages(Document doc, PdfWriter writer) throws DocumentException {
		CombatActionsElement element = new CombatActionsElement(printScheme, character);
		for (ShadowrunAction.Category category : ShadowrunAction.Category.values()) {
			if (CharacterPrintUtil.getShadowrun6Actions(category).isEmpty())
				continue;
			String title = String.format(BasicElement.PRINT.getString("label.actions.title"), category.getName());
			// The new page comes first so the bookmark is set on the page where the category's
			// table starts.
			doc.newPage();
			// The bookmark name is bm_actions_ plus the enum constant name, one name per category;
			// the visible title uses the category's display name.
			Shadowrun6CharacterPrintSheet.setBookmark(writer, doc, "bm_actions_" + category.name(), title);
			doc.add(element.get(title, category));
		}
	}

}
