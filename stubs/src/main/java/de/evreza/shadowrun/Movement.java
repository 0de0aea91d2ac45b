// Stand-in for the rules model's movement: metres run and sprinted, and metres gained per sprint hit.
package de.evreza.shadowrun;

import java.util.Locale;

public class Movement {

	public enum MovementType {
		GROUND("Ground"), AIR("Air"), WATER("Water");
		private final String shortName;
		MovementType(String shortName) { this.shortName = shortName; }
		public String getShortName(Locale loc) { return shortName; }
	}

	private final MovementType type;
	private final int run;
	private final int sprint;
	private final int meterPerHit;

	public Movement(MovementType type, int run, int sprint, int meterPerHit) {
		this.type = type;
		this.run = run;
		this.sprint = sprint;
		this.meterPerHit = meterPerHit;
	}

	public MovementType getType() { return type; }
	public int getRun() { return run; }
	public int getSprint() { return sprint; }
	public int getMeterPerHit() { return meterPerHit; }

}
