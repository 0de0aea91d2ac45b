package org.cymeren.javafx;

/**
 * Mode of a NodeWithTitle: REGULAR drops the secondary content, BACKDROP keeps it as back side.
 */
public enum Mode {
	REGULAR,
	BACKDROP
}
