// Stand-in for the rules model's skill a character has: distributed points, the modifications the
// character's qualities, powers and gear grant to it, and chosen specializations.
package de.evreza.shadowrun6;

import de.evreza.genericrpg.Pool;
import de.evreza.genericrpg.data.DataItemValue;
import de.evreza.genericrpg.data.SkillSpecialization;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.genericrpg.modification.Modification;
import de.evreza.genericrpg.modification.ValueModification;

import java.util.ArrayList;
import java.util.List;

public class SR6SkillValue extends DataItemValue<SR6Skill> {

	/** Set when the value is added to a character; its modifications come from there. */
	Shadowrun6Character character;
	private Pool pool;
	private final List<SkillSpecializationValue<SR6Skill>> specializations = new ArrayList<>();

	public SR6SkillValue(SR6Skill skill, int distributed) {
		super(skill, distributed);
	}

	public SR6Skill getSkill() { return getModifyable(); }
	public int getDistributed() { return getRating(); }

	public List<Modification> getIncomingModifications() {
		return (character != null) ? character.getModifications(getSkill()) : new ArrayList<>();
	}

	/** The points plus unconditional modifications. */
	public int getModifiedValue() {
		int value = getDistributed();
		for (Modification mod : getIncomingModifications()) {
			if (!((ValueModification) mod).isConditional())
				value += ((ValueModification) mod).getValue();
		}
		return value;
	}

	/** A pool fixed for this value, or null when it is computed. */
	public Pool getPool() { return pool; }
	public void setPool(Pool pool) { this.pool = pool; }

	public List<SkillSpecializationValue<SR6Skill>> getSpecializations() { return specializations; }

	/** Adds the skill's specialization with the id, as expertise or not. */
	public SR6SkillValue addSpecialization(String id, boolean expertise) {
		SkillSpecialization<SR6Skill> spec = getSkill().getSpecialization(id);
		if (spec == null)
			throw new IllegalArgumentException("No specialization " + id + " for " + getSkill().getId());
		specializations.add(new SkillSpecializationValue<>(spec, expertise));
		return this;
	}

}
