// Stand-in for the rules model's body form types.
package de.evreza.shadowrun;

public enum BodyType {
	METAHUMAN, DRAKE
}
