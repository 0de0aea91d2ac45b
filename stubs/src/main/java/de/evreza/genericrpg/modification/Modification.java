// Stand-in for the rules framework's modification: a change granted by a source.
package de.evreza.genericrpg.modification;

public abstract class Modification {

	private Object source;

	public Object getSource() { return source; }

	public Modification setSource(Object source) {
		this.source = source;
		return this;
	}

}
