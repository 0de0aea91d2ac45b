package org.cymeren.javafx.skin;

import javafx.scene.control.SkinBase;
import javafx.scene.layout.BorderPane;

import org.cymeren.javafx.MainScreen;

/**
 * Lays out a MainScreen: the navigation pane on the left, the visible page beside it.
 */
public class AppLayoutSkin extends SkinBase<MainScreen> {

	//-------------------------------------------------------------------
	public AppLayoutSkin(MainScreen control) {
		super(control);
		BorderPane layout = new BorderPane();
		layout.setLeft(control.getNavigationPane());
		layout.centerProperty().bind(control.visiblePageProperty());
		getChildren().add(layout);
	}

}
