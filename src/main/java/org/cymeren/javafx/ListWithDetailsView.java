/*
 * A Control that pairs a ListView selector with a list of columns, each of which turns an item
 * into a Node. It is drawn through ListWithDetailsViewSkin. As a ResponsiveControl it holds a
 * WindowMode, which setResponsiveMode changes and layoutModeProperty exposes.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Control;
import javafx.scene.control.ListView;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.ListWithDetailsViewSkin;

public class ListWithDetailsView<T> extends Control implements ResponsiveControl {

	/**
	 * The property and the column list are created in the constructor and are never null. The
	 * ListView held by the property starts unset.
	 */
	@FXML
	private ObjectProperty<ListView<T>> selectorNode;
	@FXML
	private ObservableList<ListWithDetailsViewColumn<T>> columns;

	//-------------------------------------------------------------------
	public ListWithDetailsView() {
		selectorNode = new SimpleObjectProperty<>();
		columns = FXCollections.observableArrayList();
		// The layout mode starts as EXPANDED until setResponsiveMode changes it.
		layoutMode  = new SimpleObjectProperty<WindowMode>(WindowMode.EXPANDED);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the columns
	 */
	public ObservableList<ListWithDetailsViewColumn<T>> getColumns() {
		return columns;
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	public Skin<?> createDefaultSkin() {
		return new ListWithDetailsViewSkin<T>(this);
	}

    // -------------------------------------------------------------------
    public ObjectProperty<ListView<T>> selectorNodeProperty() {
        return selectorNode;
    }

    // -------------------------------------------------------------------
    public ListView<T> getSelectorNode() {
        return selectorNode.get();
    }

    // -------------------------------------------------------------------
    public ListWithDetailsView<T> setSelectorNode(ListView<T> data) {
        // Returns this, so the setter can be chained after construction.
        this.selectorNode.set(data);
        return this;
    }

	//-------------------------------------------------------------------
	// Responsive control
	//-------------------------------------------------------------------

    private ObjectProperty<WindowMode> layoutMode ;

    //--------------------------------------------------------
    public ReadOnlyObjectProperty<WindowMode> layoutModeProperty() { return layoutMode; }

    //--------------------------------------------------------
    public WindowMode getLayoutMode() { return layoutMode.get(); }

    //--------------------------------------------------------
    public void setResponsiveMode(WindowMode value) { layoutMode.set(value); }
    
}
