/*
 * One column of a ListWithDetailsView: a display name and a factory that turns an item into the
 * Node shown for it. Both are held in properties created by the no-argument constructor, which the
 * other constructors call first.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.util.Callback;

public class ListWithDetailsViewColumn<T> {

	@FXML
	private StringProperty nameProperty;
	private ObjectProperty<Callback<T,Node>> columnValueFactory;

	//-------------------------------------------------------------------
	public ListWithDetailsViewColumn() {
		// The name and the factory stay null unless a constructor sets them.
		nameProperty = new SimpleStringProperty();
		columnValueFactory = new SimpleObjectProperty<>();
	}

	//-------------------------------------------------------------------
	/**
	 * @param name
	 */
	public ListWithDetailsViewColumn(String name) {
		this();
		this.nameProperty.set(name);
	}

	//-------------------------------------------------------------------
	/**
	 * @param name
	 */
	public ListWithDetailsViewColumn(String name, Callback<T,Node> factory) {
		this();
		this.nameProperty.set(name);
		// The factory is stored as given; a null factory leaves the column without one.
		this.columnValueFactory.set(factory);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the name
	 */
	public String getName() {
		return nameProperty.get();
	}

	//-------------------------------------------------------------------
    public final void setColumnValueFactory(Callback<T,Node> value) {
    	// The factory accessors are final, so subclasses cannot change how this property is read
    	// or written.
    	columnValueFactory.set(value);
    }

    //-------------------------------------------------------------------
    public final Callback<T,Node> getColumnValueFactory() {
        return columnValueFactory.get();
    }

    //-------------------------------------------------------------------
    public final ObjectProperty<Callback<T,Node>> columnValueFactoryProperty() {
        return columnValueFactory;
    }

}
