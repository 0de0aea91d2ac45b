// Stand-in for the rules model's drake type of a character: the attributes its drake form shows.
package de.evreza.shadowrun6;

import de.evreza.shadowrun.ShadowrunAttribute;

import java.util.Arrays;
import java.util.List;

public class DrakeTypeValue {

	private final String name;
	private final List<ShadowrunAttribute> attributes;

	public DrakeTypeValue(String name, ShadowrunAttribute... attributes) {
		this.name = name;
		this.attributes = Arrays.asList(attributes);
	}

	public String getName() { return name; }
	public List<ShadowrunAttribute> getDrakeAttributes() { return attributes; }

}
