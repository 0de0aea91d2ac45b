// Stand-in for the rules framework's error on reading or writing character data.
package de.evreza.character;

public class CharacterIOException extends Exception {

	private static final long serialVersionUID = 1L;

	public CharacterIOException(String message) {
		super(message);
	}

}
