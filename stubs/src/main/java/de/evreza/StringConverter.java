// Stand-in for the rules framework's value converter: turns an option value into text and back.
package de.evreza;

public interface StringConverter<T> {

	String toString(T value);

	T fromString(String encoded);

}
