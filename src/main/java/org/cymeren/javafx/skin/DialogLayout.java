package org.cymeren.javafx.skin;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;

/**
 * Covers the whole window with a dimmed layer, which keeps clicks from the screen below, and
 * centers the dialog card with its content on it. The card is as wide as its content, at most as
 * wide as the window.
 */
public class DialogLayout extends StackPane {

	private StackPane card;

	//-------------------------------------------------------------------
	public DialogLayout(Node content) {
		card = new StackPane(content);
		card.getStyleClass().add("dialog-card");
		card.setMaxSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);
		getChildren().add(card);
		setAlignment(Pos.CENTER);
		setPadding(new Insets(20));
		setPickOnBounds(true);
		getStyleClass().add("dialog-layout");
	}

}
