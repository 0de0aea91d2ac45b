/*
 * A heading entry for navigation that carries a compact flag like NavigationItem but has no icon
 * property; each change of the flag is logged at INFO level.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.control.MenuItem;

public class NavigationItemHeader extends MenuItem implements ICommandBarElement {
	
	protected final static System.Logger logger = JavaFXConstants.logger;

	private final static String DEFAULT_STYLE_CLASS = "navigation-item-header";
		
	private transient BooleanProperty compactProperty;

	//-------------------------------------------------------------------
	public NavigationItemHeader() {
		// Starts false, the same default NavigationItem uses.
		compactProperty = new SimpleBooleanProperty(false);
		
		// Both classes are added so rules written for navigation-item also reach headers, while
		// navigation-item-header allows header-only styling.
		getStyleClass().addAll(NavigationItem.DEFAULT_STYLE_CLASS, DEFAULT_STYLE_CLASS);
		compactProperty.addListener( (ov,o,n) -> logger.log(System.Logger.Level.INFO, "compact of "+this+" is "+n) );
	}

	//-------------------------------------------------------------------
	public NavigationItemHeader(String text) {
		this();
		setText(text);
	}
	
	public BooleanProperty compactProperty() {return compactProperty;}
	@Override
	public boolean isCompact() {return compactProperty.get();}
	public void setCompact(boolean compact) {compactProperty.set(compact);}

}
