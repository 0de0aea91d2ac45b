// Stand-in for the rules model's skill: its attribute, type, whether it may be used untrained, and its specializations.
package de.evreza.shadowrun6;

import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.SkillSpecialization;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;

import java.util.ArrayList;
import java.util.List;

public class SR6Skill extends DataItem {

	private final ShadowrunAttribute attribute;
	private final SkillType type;
	private final boolean useUntrained;
	private final List<SkillSpecialization<SR6Skill>> specializations = new ArrayList<>();

	public SR6Skill(String id, String name, ShadowrunAttribute attribute, SkillType type, boolean useUntrained) {
		super(id, name);
		this.attribute = attribute;
		this.type = type;
		this.useUntrained = useUntrained;
	}

	public ShadowrunAttribute getAttribute() { return attribute; }
	public SkillType getType() { return type; }
	public boolean isUseUntrained() { return useUntrained; }
	public List<SkillSpecialization<SR6Skill>> getSpecializations() { return specializations; }

	public SR6Skill addSpecialization(String id, String name, String attribute) {
		specializations.add(new SkillSpecialization<>(this, id, name, attribute));
		return this;
	}

	/** The specialization with the id, or null. */
	public SkillSpecialization<SR6Skill> getSpecialization(String id) {
		for (SkillSpecialization<SR6Skill> spec : specializations) {
			if (spec.getId().equals(id))
				return spec;
		}
		return null;
	}

}
