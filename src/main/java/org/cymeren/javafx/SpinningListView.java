/*
 * A list view whose selection steps forward or backward one item at a time, and by default wraps
 * from one end to the other.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.ObservableList;
import javafx.scene.control.ListView;

public class SpinningListView<T> extends ListView<T> {

	/**
	 * When false, increment at the last item and decrement at the first leave the selection
	 * unchanged.
	 */
	protected BooleanProperty wrapAround = new SimpleBooleanProperty(true);

	//-------------------------------------------------------------------
	public SpinningListView() {
	}

	//-------------------------------------------------------------------
	public SpinningListView(ObservableList<T> items) {
		super(items);
	}

	//-------------------------------------------------------------------
	public void increment() {
		int index = getSelectionModel().getSelectedIndex();
		// With no selection the index is -1, so increment selects item 0; with three items, index
		// 2 wraps to 0.
		if (index+1<getItems().size())
			getSelectionModel().select(index+1);
		else if (wrapAround.get())
			getSelectionModel().select(0);
	}

	//-------------------------------------------------------------------
	public void decrement() {
		int index = getSelectionModel().getSelectedIndex();
		// With no selection or at index 0, wrapping selects the last item, for example index 2 of
		// three.
		if (index>0)
			getSelectionModel().select(index-1);
		else if (wrapAround.get())
			getSelectionModel().select(getItems().size()-1);
	}

}
