package org.cymeren.javafx.skin;

import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.Parent;

import org.cymeren.javafx.JavaFXConstants;

/**
 * Helpers for skins that place nodes on the secondary (back) colour.
 */
public class SkinUtil {

	/**
	 * Marks the descendants of every added node that is itself on secondary.
	 */
	public final static ListChangeListener<Node> SECONDARY = c -> {
		while (c.next()) {
			for (Node node : c.getAddedSubList()) {
				if (node instanceof Parent && node.getStyleClass().contains(JavaFXConstants.STYLE_ON_SECONDARY))
					markChildrenAsOnSecondary((Parent)node);
			}
		}
	};

	//-------------------------------------------------------------------
	/**
	 * Adds the style class "on-secondary" to all descendants of the parent.
	 */
	public static void markChildrenAsOnSecondary(Parent parent) {
		for (Node child : parent.getChildrenUnmodifiable()) {
			if (!child.getStyleClass().contains(JavaFXConstants.STYLE_ON_SECONDARY))
				child.getStyleClass().add(JavaFXConstants.STYLE_ON_SECONDARY);
			if (child instanceof Parent)
				markChildrenAsOnSecondary((Parent)child);
		}
	}

}
