// Stand-in for the rules model's references to kinds of rules elements (used as group keys for programs).
package de.evreza.shadowrun6.modifications;

public enum ShadowrunReference {
	COMPLEX_FORM, METAECHO
}
