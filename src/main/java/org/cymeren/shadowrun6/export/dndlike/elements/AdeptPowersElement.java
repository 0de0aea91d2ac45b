/*
 * Builds a titled three-column table of the character's adept powers, with a header row and then
 * one row per power giving its name with rating, activation label and cost. get passes the table
 * builder to getMainElementTable as a method reference, so the inner table is built only when that
 * wrapper asks for it.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.AdeptPowerValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

public class AdeptPowersElement extends BasicElement {

    public AdeptPowersElement(Shadowrun6Character character) {
        super(character);
    }

    @Override
    public PdfPTable get() {
        return getMainElementTable(this::getAdeptPowersTable);
    }

    private PdfPTable getAdeptPowersTable() {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        // The name column gets 60 percent of the width, and activation and cost get 20 percent
        // each.
        setRelativeTableWidths(table, new int[]{60, 20, 20});

        // The first header is a single space so the name column has a blank heading.
        table.addCell(getCenteredHeaderCell(" "));
        table.addCell(getCenteredHeaderCell(PRINT.getString("label.activation")));
        table.addCell(getCenteredHeaderCell(PRINT.getString("label.cost")));

        List<AdeptPowerValue> adeptPowers = character.getAdeptPowers();
        for (AdeptPowerValue adeptPower : adeptPowers) {
            table.addCell(getValueCell(adeptPower.getNameWithRating()));
            table.addCell(getCenteredValueCell(getActivationString(adeptPower)));
            table.addCell(getCenteredValueCell(String.valueOf(adeptPower.getCost())));
        }

        // The title cell is added only after all rows have been filled in.
        addTitleCell(table, PRINT.getString("label.adeptpowers"));
        return table;
    }

    /**
     * Maps passive, minor action and major action to localized labels. Any other activation yields
     * a single space, so the cell still receives text.
     */
    private String getActivationString(AdeptPowerValue adeptPower) {
        String string;
        switch (adeptPower.getModifyable().getActivation()) {
            case PASSIVE:
                string = PRINT.getString("label.activation.passive");
                break;
            case MINOR_ACTION:
                string = PRINT.getString("label.activation.minor");
                break;
            case MAJOR_ACTION:
                string = PRINT.getString("label.activation.major");
                break;
            default:
                string = " ";
        }
        return string;
    }

}
