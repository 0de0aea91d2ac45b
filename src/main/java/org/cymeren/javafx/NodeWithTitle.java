/*
 * Abstract property holder for controls made of a title string, a main content node, a secondary
 * content node and a Mode; subclasses supply the skin that renders them. In this class the
 * properties are independent: setMode only stores the value and does not touch secondaryContent.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Node;
import javafx.scene.control.Control;

/**
 * A control with a title, a content and an optional secondary content shown as back side. The
 * secondary content is only kept in Mode.BACKDROP; the default mode is REGULAR.
 */
public abstract class NodeWithTitle extends Control {

	/**
	 * The title and both content slots start as null.
	 */
	private StringProperty title = new SimpleStringProperty();
	private ObjectProperty<Node> content = new SimpleObjectProperty<>();
	private ObjectProperty<Node> secondaryContent = new SimpleObjectProperty<>();
	/**
	 * Starts as REGULAR; getMode returns null only if null is set explicitly.
	 */
	private ObjectProperty<Mode> mode = new SimpleObjectProperty<>(Mode.REGULAR);

	//-------------------------------------------------------------------
	public StringProperty titleProperty() { return title; }
	public String getTitle() { return title.get(); }
	public void setTitle(String value) { title.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> contentProperty() { return content; }
	public Node getContent() { return content.get(); }
	public void setContent(Node value) { content.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> secondaryContentProperty() { return secondaryContent; }
	public Node getSecondaryContent() { return secondaryContent.get(); }
	public void setSecondaryContent(Node value) { secondaryContent.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Mode> modeProperty() { return mode; }
	public Mode getMode() { return mode.get(); }
	public void setMode(Mode value) { mode.set(value); }

}
