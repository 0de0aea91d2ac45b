/*
 * A menu entry for navigation whose graphic always shows the icon property, and which carries a
 * compact flag; each change of that flag is logged at INFO level.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.scene.control.MenuItem;

public class NavigationItem extends MenuItem implements ICommandBarElement {
	
	protected final static System.Logger logger = JavaFXConstants.logger;

	/**
	 * Package-visible so NavigationItemHeader can add the same class alongside its own.
	 */
	final static String DEFAULT_STYLE_CLASS = "navigation-item";
	
	@FXML
	private ObjectProperty<IconElement> iconProperty;
	private transient BooleanProperty compactProperty;

	//-------------------------------------------------------------------
	public NavigationItem() {
		iconProperty =  new SimpleObjectProperty<>();
		compactProperty = new SimpleBooleanProperty(false);
		
		getStyleClass().addAll(DEFAULT_STYLE_CLASS);
		// The graphic is bound, so calling setGraphic directly throws; change the picture through
		// setIcon instead.
		super.graphicProperty().bind(iconProperty);
		
		// Change listeners fire only when the value actually changes, so setting the same compact
		// value twice logs once.
		compactProperty.addListener( (ov,o,n) -> logger.log(System.Logger.Level.INFO, "compact of "+this+" is "+n) );
	}
	
	//-------------------------------------------------------------------
	public NavigationItem(String text, IconElement icon) {
		this();
		setText(text);
		setIcon(icon);
	}
	
	//-------------------------------------------------------------------
	public ObjectProperty<IconElement> iconProperty() { return iconProperty; }
	public IconElement getIcon() { return iconProperty.getValue(); }
	/**
	 * Returns this for chaining, and the bound graphic updates at once.
	 */
	public NavigationItem setIcon(IconElement icon) { iconProperty.setValue(icon); return this; }

	public BooleanProperty compactProperty() {return compactProperty;}
	@Override
	public boolean isCompact() {return compactProperty.get();}
	public void setCompact(boolean compact) {compactProperty.set(compact);}
	
}
