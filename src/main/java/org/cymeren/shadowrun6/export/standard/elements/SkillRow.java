package org.cymeren.shadowrun6.export.standard.elements;

import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;

import java.util.List;

/**
 * One row of the skills section: a skill value, or one of its specializations or expertises,
 * with the group it is listed in.
 */
public class SkillRow {

	/** The group of the skills section the row is listed in. */
	public enum Type {
		TRAINED,
		UNTRAINED,
		KNOWLEDGE
	}

	/** What the row shows. */
	public enum SkillType {
		NORMAL,
		SPECIALIZATION,
		EXPERTISE
	}

	private final Object value;
	private final SkillType skillType;
	private final Type type;
	private final SR6SkillValue skillValue;

	//--------------------------------------------------------------------
	/**
	 * @param value the skill value, or the SkillSpecializationValue for a specialization row
	 * @param skillValue the skill value the row belongs to
	 */
	public SkillRow(Object value, SkillType skillType, Type type, SR6SkillValue skillValue) {
		this.value = value;
		this.skillType = skillType;
		this.type = type;
		this.skillValue = skillValue;
	}

	//--------------------------------------------------------------------
	public Object getValue() {
		return value;
	}

	public SkillType getSkillType() {
		return skillType;
	}

	public Type getType() {
		return type;
	}

	public SR6SkillValue getSkillValue() {
		return skillValue;
	}

	//--------------------------------------------------------------------
	/**
	 * Adds one row for each specialization or expertise of the skill value.
	 */
	public static void addSpecializationRow(List<SkillRow> rows, SR6SkillValue skillValue, Type type) {
		for (SkillSpecializationValue<SR6Skill> spec : skillValue.getSpecializations()) {
			rows.add(new SkillRow(spec, spec.isExpertise() ? SkillType.EXPERTISE : SkillType.SPECIALIZATION, type, skillValue));
		}
	}

}
