package org.cymeren.javafx;

import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;

/**
 * A list of MenuItems (NavigationItem, NavigationItemHeader). Selecting an item makes
 * FlexibleApplication navigate to its page; headers cannot be selected by mouse.
 */
public class NavigationPane extends ListView<MenuItem> {

	//-------------------------------------------------------------------
	public NavigationPane() {
		getStyleClass().add("navigation-pane");
		setCellFactory(lv -> new ListCell<MenuItem>() {
			@Override
			protected void updateItem(MenuItem item, boolean empty) {
				super.updateItem(item, empty);
				getStyleClass().removeIf(c -> c.startsWith(NavigationItem.DEFAULT_STYLE_CLASS));
				setDisable(false);
				if (empty || item==null) {
					setText(null);
					setGraphic(null);
					return;
				}
				boolean compact = (item instanceof ICommandBarElement) && ((ICommandBarElement)item).isCompact();
				setText(compact?null:item.getText());
				setGraphic(item.getGraphic());
				getStyleClass().addAll(item.getStyleClass().filtered(c -> c.startsWith(NavigationItem.DEFAULT_STYLE_CLASS)));
				// Headers only structure the list
				setDisable(item instanceof NavigationItemHeader);
			}
		});
	}

}
