/*
 * Builds the matrix page as a three-column table: two halves of 49 parts with a 2-part gap. The
 * left half shows the living persona when the character's magic or resonance type uses resonance,
 * otherwise the primary matrix device. The right half holds the complex forms, and the programs
 * span the full width below a spacer row. When the print scheme does not print values, no device
 * or persona is passed and the programs come from an empty character, so the page serves as a
 * blank form.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemSubType;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.MatrixElement;
import org.cymeren.shadowrun6.export.standard.elements.ProgramElement;
import org.cymeren.shadowrun6.export.standard.elements.SmallComplexFormsElement;
import org.cymeren.shadowrun6.export.standard.elements.SmallPersonaElement;

/**
 * Matrix page: the living persona of a technomancer, else the best matrix device, beside the
 * complex forms; the programs below.
 */
public class MatrixPage extends BasicElement {

	//--------------------------------------------------------------------
	public MatrixPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{49, 2, 49});

		MatrixElement matrix;
		if (character.getMagicOrResonanceType().usesResonance()) {
			// SmallPersonaElement is a MatrixElement, so both branches share one variable and one
			// wrapper cell. Null is passed in place of the device when values are not printed.
			matrix = new SmallPersonaElement(scheme, character, scheme.isPrintingValues() ? getLivingPersona() : null);
		} else {
			matrix = new MatrixElement(scheme, character, scheme.isPrintingValues() ? Shadowrun6Tools.getPrimaryMatrixDevice(character) : null);
		}
		table.addCell(getWrapperCell(matrix.get()));
		table.addCell(getDummyCell(1));
		table.addCell(getWrapperCell(new SmallComplexFormsElement(scheme, character).get()));
		// A full-width empty row separates the two halves from the programs.
		table.addCell(getDummyCell(3));
		// The programs table lists what the character it is given carries: an empty form gets a
		// character without any.
		Shadowrun6Character programsOf = scheme.isPrintingValues() ? character : new Shadowrun6Character();
		table.addCell(getWrapperCell(new ProgramElement(scheme, programsOf).get(), 3));
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * A technomancer's living persona: device rating Resonance, attack Charisma, sleaze Intuition,
	 * data processing Logic, firewall Willpower.
	 */
	private CarriedItem<ItemTemplate> getLivingPersona() {
		// The persona is built fresh on each call and never added to the character, so it only
		// feeds this page.
		CarriedItem<ItemTemplate> persona = new CarriedItem<>(new ItemTemplate("living_persona", ItemSubType.LIVING_PERSONA.getName(), ItemType.ELECTRONICS), 0);
		persona.setAttribute(SR6ItemAttribute.DEVICE_RATING, value(ShadowrunAttribute.RESONANCE));
		persona.setAttribute(SR6ItemAttribute.ATTACK, value(ShadowrunAttribute.CHARISMA));
		persona.setAttribute(SR6ItemAttribute.SLEAZE, value(ShadowrunAttribute.INTUITION));
		persona.setAttribute(SR6ItemAttribute.DATA_PROCESSING, value(ShadowrunAttribute.LOGIC));
		persona.setAttribute(SR6ItemAttribute.FIREWALL, value(ShadowrunAttribute.WILLPOWER));
		return persona;
	}

	private int value(ShadowrunAttribute attribute) {
		// Reads the modified value rather than the base value, so a Resonance of 5 after modifiers
		// gives a device rating of 5.
		return character.getAttribute(attribute).getModifiedValue();
	}

}
