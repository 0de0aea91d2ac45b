package org.cymeren.javafx.skin;

/**
 * Action requests a skin reacts to when they are put into its control's properties.
 */
public interface Properties {

	/** Perform the primary action, e.g. open or close a Backdrop */
	public final static String ACTION_PRIMARY = "actionPrimary";

}
