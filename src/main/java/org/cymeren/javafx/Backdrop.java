/*
 * Holds the four nodes of a two-layer view (front header and content, back header and content) and
 * three flags as JavaFX properties. All drawing and behaviour is left to BackdropSkin, which the
 * control creates as its default skin. Callers fill the node properties and toggle open, and the
 * skin reads what it finds here. No property checks or changes another in this class, so, for
 * example, setting open while backdropDisabled is true is stored just as given.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.BackdropSkin;

/**
 * A front layer (header and content) that slides down to reveal a back layer (back content) below
 * the back header. BackdropSkin renders it.
 */
public class Backdrop extends Control {

	/**
	 * Each node slot starts as null until a caller sets it.
	 */
	private ObjectProperty<Node> frontHeader  = new SimpleObjectProperty<>();
	private ObjectProperty<Node> frontContent = new SimpleObjectProperty<>();
	private ObjectProperty<Node> backHeader   = new SimpleObjectProperty<>();
	private ObjectProperty<Node> backContent  = new SimpleObjectProperty<>();
	/**
	 * Starts false, so the back layer stays covered until something changes it through
	 * openProperty().
	 */
	private BooleanProperty open = new SimpleBooleanProperty(false);
	/** While true, the back layer cannot be revealed. */
	private BooleanProperty backdropDisabled = new SimpleBooleanProperty(false);
	/** Read when the skin is built: adds an open/close button to the front header. */
	private BooleanProperty openButtonOnFrontHeader = new SimpleBooleanProperty(false);

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		// JavaFX calls this when the control needs a skin and none has been set, so a skin set by
		// hand or through CSS takes the place of BackdropSkin.
		return new BackdropSkin(this);
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Node> frontHeaderProperty() { return frontHeader; }
	public Node getFrontHeader() { return frontHeader.get(); }
	public void setFrontHeader(Node value) { frontHeader.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> frontContentProperty() { return frontContent; }
	public void setFrontContent(Node value) { frontContent.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> backHeaderProperty() { return backHeader; }
	public Node getBackHeader() { return backHeader.get(); }
	public void setBackHeader(Node value) { backHeader.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> backContentProperty() { return backContent; }
	public Node getBackContent() { return backContent.get(); }
	public void setBackContent(Node value) { backContent.set(value); }

	//-------------------------------------------------------------------
	public BooleanProperty openProperty() { return open; }

	//-------------------------------------------------------------------
	public BooleanProperty backdropDisabledProperty() { return backdropDisabled; }
	public boolean getBackdropDisabled() { return backdropDisabled.get(); }

	//-------------------------------------------------------------------
	public BooleanProperty openButtonOnFrontHeaderProperty() { return openButtonOnFrontHeader; }
	public boolean isOpenButtonOnFrontHeader() { return openButtonOnFrontHeader.get(); }
	/**
	 * Because the skin reads this flag when it is built, it must be set before the control first
	 * gets its skin to have any effect.
	 */
	public void setOpenButtonOnFrontHeader(boolean value) { openButtonOnFrontHeader.set(value); }

}
