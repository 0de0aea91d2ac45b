// Stand-in for the rules framework's kinds of application events.
package de.evreza.core;

public enum BabylonEventType {
	UI_MESSAGE
}
