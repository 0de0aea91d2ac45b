// Stand-in for the rules framework's skill specialization: belongs to a skill, may name another attribute.
package de.evreza.genericrpg.data;

public class SkillSpecialization<S> extends DataItem {

	private final S skill;
	private final String attribute;

	public SkillSpecialization(S skill, String id, String name, String attribute) {
		super(id, name);
		this.skill = skill;
		this.attribute = attribute;
	}

	public S getSkill() { return skill; }

	/** The id of the attribute this specialization is rolled with, or null for the skill's own. */
	public String getAttribute() { return attribute; }

}
