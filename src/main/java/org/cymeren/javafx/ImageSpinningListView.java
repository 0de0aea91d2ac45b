/*
 * A SpinningListView that is drawn by ImageSpinningListViewSkin. Two converter properties map each
 * item to an Image and to a String. refreshNames asks for a redraw of the names by putting a flag
 * into the control's property map, rather than by calling the skin.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;
import javafx.util.Callback;

import org.cymeren.javafx.skin.ImageSpinningListViewSkin;

/**
 * A combobox that doesn't use a popup to show the elements.
 * Instead it always shows two rows - above and below the
 * container. The elements above and below the current one
 * are slightly transparent.
 *
 */
public class ImageSpinningListView<T> extends SpinningListView<T> {

	/**
	 * Both converters start null until a caller sets them. The setters return this, so calls can
	 * be chained, as in new
	 * ImageSpinningListView<>(items).setImageConverter(a).setStringConverter(b).
	 */
	protected ObjectProperty<Callback<T, Image>> imageConverter = new SimpleObjectProperty<Callback<T,Image>>();
	protected ObjectProperty<Callback<T, String>> stringConverter = new SimpleObjectProperty<Callback<T,String>>();

	//-------------------------------------------------------------------
	public ImageSpinningListView() {
	}
	
	//-------------------------------------------------------------------
	/**
	 * @param items
	 */
	public ImageSpinningListView(ObservableList<T> items) {
		super(items);
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	public Skin<?> createDefaultSkin() {
		// JavaFX calls this when no skin has been set explicitly, so this control is always drawn
		// by ImageSpinningListViewSkin unless another skin is assigned.
		return new ImageSpinningListViewSkin<T>(this);
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Callback<T,Image>> imageConverterProperty() { return imageConverter; }

	//-------------------------------------------------------------------
	public Callback<T, Image> getImageConverter() {
		return imageConverter.get();
	}

	//-------------------------------------------------------------------
	public ImageSpinningListView<T> setImageConverter(Callback<T, Image> value) {
		imageConverter.set(value);
		return this;
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Callback<T,String>> stringConverterProperty() { return stringConverter; }

	//-------------------------------------------------------------------
	public Callback<T, String> getStringConverter() {
		return stringConverter.get();
	}

	//-------------------------------------------------------------------
	public ImageSpinningListView<T> setStringConverter(Callback<T, String> value) {
		stringConverter.set(value);
		return this;
	}

	//-------------------------------------------------------------------
	/**
	 * In case the content itself changed, eg. names have changed
	 */
	public void refreshNames() {
		// The same Boolean.TRUE is stored every time. JavaFX's observable map reports no change
		// when an equal value replaces an existing one, so the entry has to be removed between
		// calls for a later call to be noticed.
		getProperties().put("ImageSpinningRefreshNames", Boolean.TRUE);
	}
	
}
