// Stand-in for the rules model's body form (the metahuman one, or another such as a drake's):
// its own attributes, movements, critter powers and qualities. Its physical monitor and defense
// rating follow from its body unless set.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.AttributeValue;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BodyForm {

	private final BodyType type;
	private final Map<ShadowrunAttribute, Integer> attributes = new EnumMap<>(ShadowrunAttribute.class);
	private final List<Movement> movements = new ArrayList<>();
	private final List<CritterPowerValue> critterPowers = new ArrayList<>();
	private final List<QualityValue> qualities = new ArrayList<>();

	public BodyForm(BodyType type) {
		this.type = type;
	}

	public BodyType getType() { return type; }

	public BodyForm setAttribute(ShadowrunAttribute attr, int value) {
		attributes.put(attr, value);
		return this;
	}

	/** Null when the form neither holds nor derives the attribute. */
	public AttributeValue<ShadowrunAttribute> getAttributeValue(ShadowrunAttribute attr) {
		Integer value = attributes.get(attr);
		Integer body = attributes.get(ShadowrunAttribute.BODY);
		if (value == null && body != null) {
			if (attr == ShadowrunAttribute.PHYSICAL_MONITOR)
				value = 8 + (body + 1) / 2;
			else if (attr == ShadowrunAttribute.DEFENSE_RATING_PHYSICAL)
				value = body;
		}
		return (value != null) ? new AttributeValue<>(attr, value) : null;
	}

	public List<Movement> getMovements() { return movements; }

	/** The ground movement, or null. */
	public Movement getMovementGround() {
		for (Movement movement : movements) {
			if (movement.getType() == Movement.MovementType.GROUND)
				return movement;
		}
		return null;
	}

	public BodyForm addMovement(Movement movement) {
		movements.add(movement);
		return this;
	}

	public List<CritterPowerValue> getCritterPowers() { return critterPowers; }
	public List<QualityValue> getQualities() { return qualities; }

	public BodyForm addCritterPower(CritterPowerValue power) {
		critterPowers.add(power);
		return this;
	}

	public BodyForm addQuality(QualityValue quality) {
		qualities.add(quality);
		return this;
	}

}
