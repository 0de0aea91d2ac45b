package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.FrostPaneSkin;

/**
 * Shows its content over a frosted (blurred and dimmed) snapshot of what lies behind it; FrostPaneSkin slides
 * the content in when the window is shown.
 */
public class FrostPane extends Control {

	private ObjectProperty<Node> content = new SimpleObjectProperty<>();

	//-------------------------------------------------------------------
	public FrostPane() {
		getStyleClass().add("frost-pane");
	}

	//-------------------------------------------------------------------
	public FrostPane(Node content) {
		this();
		setContent(content);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new FrostPaneSkin(this);
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Node> contentProperty() { return content; }
	public Node getContent() { return content.get(); }
	public void setContent(Node value) { content.set(value); }

}
