// Stand-in for the rules framework's core class; the sheet's footer reads its package's version.
package de.evreza.shadowrun;

public final class ShadowrunCore {

	private ShadowrunCore() {
	}

}
