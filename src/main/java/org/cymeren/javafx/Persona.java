/*
 * Describes a person for display, drawn by PersonaSkin: a size from a fixed set, a presence state,
 * up to three lines of text, an image and a flag for showing it, all as bindable properties. The
 * control is mouse transparent, so clicks and hovers pass to whatever lies beneath it. Setters
 * return this so values can be chained after construction.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;

import org.cymeren.javafx.skin.PersonaSkin;

public class Persona extends Control implements ResponsiveControl {

	/**
	 * Each constant's name ends in a number, which asInteger reads back.
	 */
	public enum Size {
		SIZE_8,
		SIZE_24,
		SIZE_32,
		SIZE_40,
		SIZE_48,
		SIZE_56;
		public int asInteger() {
			// Drops the five characters of "SIZE_" and parses the rest; for example, SIZE_40 gives
			// "40" and then 40.
			return Integer.parseInt(name().substring(5));
		}
	}
	
	@FXML
	private ObjectProperty<Size> size;
	/**
	 * Starts at UNKNOWN rather than null, so getPresence() returns a value before anything is set.
	 */
	@FXML
	private ObjectProperty<PresenceState> presence;
	/**
	 * The primary line, which the two-argument constructor fills; secondaryText and tertiaryText
	 * start null.
	 */
	@FXML
	private StringProperty text;
	@FXML
	private StringProperty secondaryText;
	@FXML
	private StringProperty tertiaryText;
	@FXML
	private ObjectProperty<Image> image;
	/**
	 * Starts false, so the image is not flagged for display even after setImage, until
	 * setShowImage(true) is called.
	 */
	@FXML
	private BooleanProperty showImage;
	
	//-------------------------------------------------------------------
	public Persona() {
		// The defaults are SIZE_40, PresenceState.UNKNOWN, no text or image, and showImage false.
		this.size = new SimpleObjectProperty<>(Size.SIZE_40);
		this.presence = new SimpleObjectProperty<>(PresenceState.UNKNOWN);
		this.text = new SimpleStringProperty();
		this.secondaryText = new SimpleStringProperty();
		this.tertiaryText = new SimpleStringProperty();
		this.image = new SimpleObjectProperty<Image>();
		this.showImage = new SimpleBooleanProperty();
		
		// Mouse transparency makes the whole control, skin included, ignore mouse events so they
		// reach the nodes underneath.
		setMouseTransparent(true);
	}
	
	//-------------------------------------------------------------------
	public Persona(Size size, String text) {
		// this() runs first so every property exists before the setters write into it.
		this();
		setSize(size);
		setText(text);
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new PersonaSkin(this);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ResponsiveControl#setResponsiveMode(org.cymeren.javafx.WindowMode)
	 */
	@Override
	public void setResponsiveMode(WindowMode value) {
	}
	
	//-------------------------------------------------------------------
	/**
	 * @return the size
	 */
	public ObjectProperty<Size> sizeProperty() {
		return size;
	}
	//-------------------------------------------------------------------
	/**
	 * @return the value of {@link #sizeProperty()}
	 */
	public Size getSize() {
		return size.get();
	}
	//-------------------------------------------------------------------
	/**
	 * @param value the value for {@link #sizeProperty()}
	 */
	public Persona setSize(Size value) {
		this.size.set(value);
		return this;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the text
	 */
	public StringProperty textProperty() {
		return text;
	}
	//-------------------------------------------------------------------
	/**
	 * @return the value of {@link #textProperty()}
	 */
	public String getText() {
		return text.get();
	}
	//-------------------------------------------------------------------
	/**
	 * @param value the value for {@link #textProperty()}
	 */
	public Persona setText(String value) {
		this.text.set(value);
		return this;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the secondaryText
	 */
	public StringProperty secondaryTextProperty() {
		return secondaryText;
	}
	//-------------------------------------------------------------------
	/**
	 * @return the value of {@link #secondaryTextProperty()}
	 */
	public String getSecondaryText() {
		return secondaryText.get();
	}
	//-------------------------------------------------------------------
	/**
	 * @param value the value for {@link #secondaryTextProperty()}
	 */
	public Persona setSecondaryText(String value) {
		this.secondaryText.set(value);
		return this;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the presence
	 */
	public ObjectProperty<PresenceState> presenceProperty() {
		return presence;
	}
	//-------------------------------------------------------------------
	/**
	 * @return the value of {@link #presenceProperty()}
	 */
	public PresenceState getPresence() {
		return presence.get();
	}
	//-------------------------------------------------------------------
	/**
	 * @param value the value for {@link #presenceProperty()}
	 */
	public Persona setPresence(PresenceState value) {
		this.presence.set(value);
		return this;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the image
	 */
	public ObjectProperty<Image> imageProperty() {
		return image;
	}
	//-------------------------------------------------------------------
	/**
	 * @return the value of {@link #imageProperty()}
	 */
	public Image getImage() {
		return image.get();
	}
	//-------------------------------------------------------------------
	/**
	 * @param value the value for {@link #imageProperty()}
	 */
	public Persona setImage(Image value) {
		// Stores the image only; whether it is shown is decided separately through showImage.
		this.image.set(value);
		return this;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the showImage
	 */
	public BooleanProperty showImageProperty() {
		return showImage;
	}
	//-------------------------------------------------------------------
	/**
	 * @return the value of {@link #showImageProperty()}
	 */
	public boolean isShowImage() {
		return showImage.get();
	}
	//-------------------------------------------------------------------
	/**
	 * @param value the value for {@link #showImageProperty()}
	 */
	public Persona setShowImage(boolean value) {
		this.showImage.set(value);
		return this;
	}

}
