// Stand-in for the rules framework's list of supported roleplaying systems.
package de.evreza.core;

public enum RoleplayingSystem {
	SHADOWRUN6
}
