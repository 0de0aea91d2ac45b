package org.cymeren.javafx;

/**
 * An element of a navigation or command bar, which may be shown compact (icon only).
 */
public interface ICommandBarElement {

	//-------------------------------------------------------------------
	public boolean isCompact();

}
