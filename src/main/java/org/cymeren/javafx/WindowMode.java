package org.cymeren.javafx;

/**
 * The display modes ResponsiveControlManager derives from the window width.
 */
public enum WindowMode {
	MINIMAL,
	COMPACT,
	EXPANDED
}
