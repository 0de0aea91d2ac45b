package org.cymeren.javafx;

/**
 * The presence a Persona shows as a coloured badge. UNKNOWN shows no badge.
 */
public enum PresenceState {
	AVAILABLE,
	AWAY,
	BUSY,
	OFFLINE,
	UNKNOWN
}
