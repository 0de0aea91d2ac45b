// Stand-in for the rules framework's chosen specialization of a skill: a specialization (+2) or an expertise (+3).
package de.evreza.genericrpg.data;

public class SkillSpecializationValue<S> {

	private final SkillSpecialization<S> specialization;
	private final boolean expertise;

	public SkillSpecializationValue(SkillSpecialization<S> specialization, boolean expertise) {
		this.specialization = specialization;
		this.expertise = expertise;
	}

	public SkillSpecialization<S> getModifyable() { return specialization; }
	public SkillSpecialization<S> getResolved() { return specialization; }
	public boolean isExpertise() { return expertise; }
	public String getNameWithoutRating() { return specialization.getName(); }

	/** The dice it adds to the skill's pool. */
	public int getBonus() { return expertise ? 3 : 2; }

}
