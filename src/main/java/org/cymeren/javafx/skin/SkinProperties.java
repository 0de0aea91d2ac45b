package org.cymeren.javafx.skin;

/**
 * Keys a skin reacts to when they are put into its control's properties.
 */
public interface SkinProperties {

	/** The window mode changed: lay out again */
	public final static String WINDOW_MODE = "windowMode";
	/** Refresh the content */
	public final static String REFRESH = SectionSkinNonAcrylic.REFRESH;

}
