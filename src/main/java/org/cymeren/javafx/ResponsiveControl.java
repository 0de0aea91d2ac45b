package org.cymeren.javafx;

/**
 * A control that ResponsiveControlManager informs when the window mode changes.
 */
public interface ResponsiveControl {

	//-------------------------------------------------------------------
	public void setResponsiveMode(WindowMode value);

}
