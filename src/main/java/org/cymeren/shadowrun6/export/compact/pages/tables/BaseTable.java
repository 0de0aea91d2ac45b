package org.cymeren.shadowrun6.export.compact.pages.tables;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * Base of the compact sheet's tables: each builds one table from the character.
 */
public abstract class BaseTable {

    protected final Shadowrun6Character character;
    /**
     * Whether the table prints the character's values (false: only the labels).
     */
    protected final boolean printValues;

    public BaseTable(Shadowrun6Character character, boolean printValues) {
        this.character = character;
        this.printValues = printValues;
    }

    public abstract PdfPTable createTable();
}
