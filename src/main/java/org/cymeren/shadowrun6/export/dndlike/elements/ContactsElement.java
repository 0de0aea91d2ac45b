/*
 * Builds the framed contacts box as a four-column table. Its header row uses the short labels for
 * connection and loyalty, each contact gets one row, and addTitleCell appends the title last.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.Contact;
import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * The contacts with their type, connection and loyalty.
 */
public class ContactsElement extends BasicElement {

	public ContactsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getContactsTable);
	}

	private PdfPTable getContactsTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		// Name and type get the wide columns, and the two numeric ratings take 12 percent each.
		setRelativeTableWidths(table, new int[]{40, 36, 12, 12});
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.name")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.type")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.connection.short")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.loyalty.short")));
		for (Contact contact : character.getContacts()) {
			table.addCell(getValueCell(contact.getName()));
			// The type goes through String.valueOf, so the cell shows the type object's string
			// form.
			table.addCell(getValueCell(String.valueOf(contact.getType())));
			table.addCell(getCenteredValueCell(String.valueOf(contact.getConnection())));
			table.addCell(getCenteredValueCell(String.valueOf(contact.getLoyalty())));
		}
		addTitleCell(table, PRINT.getString("label.contacts"));
		return table;
	}

}
