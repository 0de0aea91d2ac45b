package org.cymeren.shadowrun6.export.standard.elements;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

/**
 * Base of the complex forms tables: the values they print per form, and the footnotes that name
 * what modifies a form.
 */
public abstract class ComplexFormsElement extends BasicElement {

	/** Maps the name of a rules element to its footnote index, starting at 1. */
	protected SortedMap<String, Integer> footnotes = new TreeMap<>();
	private Integer index = 0;

	//--------------------------------------------------------------------
	public ComplexFormsElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	/**
	 * Resonance and the fading resistance pool (Willpower + Logic), e.g. "Resonance: 5   Fading
	 * resistance (WIL + LOG): 9".
	 */
	protected String getAdditionalInfoString() {
		int resist = character.getAttribute(ShadowrunAttribute.WILLPOWER).getModifiedValue()
				+ character.getAttribute(ShadowrunAttribute.LOGIC).getModifiedValue();
		return String.format(PRINT.getString("label.complexforms.info"),
				character.getAttribute(ShadowrunAttribute.RESONANCE).getModifiedValue(), resist);
	}

	//--------------------------------------------------------------------
	protected String getFading(ComplexFormValue complexForm) {
		return String.valueOf(complexForm.getModifyable().getFading());
	}

	//--------------------------------------------------------------------
	/**
	 * The letters of the rules elements that modify the form, e.g. "a, b", or a blank. Like the
	 * skills' footnotes, each name keeps the letter it got first.
	 */
	protected String computeFootnote(ComplexFormValue complexForm) {
		List<String> letters = new ArrayList<>();
		for (DataItem influence : Shadowrun6Tools.getInfluences(character, complexForm)) {
			Integer letter = footnotes.get(influence.getName());
			if (letter == null) {
				letter = ++index;
				footnotes.put(influence.getName(), letter);
			}
			letters.add("" + (char) (letter + 96));
		}
		return letters.isEmpty() ? " " : String.join(", ", letters);
	}

}
