// Stand-in for the rules model's quality a character has, with the choice made for it (e.g. an allergy's trigger).
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItemValue;

import java.util.Locale;

public class QualityValue extends DataItemValue<Quality> {

	private String decision = "";

	public QualityValue(Quality quality, int rating) {
		super(quality, rating);
	}

	/** The choice made, or an empty string. */
	public String getDecisionString(Locale loc) { return decision; }

	public QualityValue setDecision(String decision) {
		this.decision = (decision != null) ? decision : "";
		return this;
	}

}
