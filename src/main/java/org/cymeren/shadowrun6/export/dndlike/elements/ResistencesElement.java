/*
 * Builds the framed resistance pools box through getAttributesTable. Damage and toxin resistance
 * are always listed, drain resistance only for characters that use magic or resonance.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * The pools the character rolls to resist damage, toxins and, if awakened or emerged, drain.
 */
public class ResistencesElement extends BasicElement {

	public ResistencesElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		boolean drain = character.getMagicOrResonanceType().usesMagic() || character.getMagicOrResonanceType().usesResonance();
		// The array is chosen before the lambda, so the lambda captures an effectively final
		// variable. A mundane character gets two rows and an awakened or emerged one three.
		ShadowrunAttribute[] attributes = drain
				? new ShadowrunAttribute[]{ShadowrunAttribute.RESIST_DAMAGE, ShadowrunAttribute.RESIST_TOXIN, ShadowrunAttribute.RESIST_DRAIN}
				: new ShadowrunAttribute[]{ShadowrunAttribute.RESIST_DAMAGE, ShadowrunAttribute.RESIST_TOXIN};
		return getMainElementTable(() -> getAttributesTable(PRINT.getString("label.resistances"), attributes));
	}

}
