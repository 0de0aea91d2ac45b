/*
 * A StackPane that carries two optional handlers, one for being entered and one for being left.
 * MainScreen.navigateTo calls them directly with a new VisitEvent instead of firing the event
 * through the scene graph. So handlers added with addEventHandler do not receive these events;
 * only the ones set here do.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.layout.StackPane;

import org.cymeren.javafx.events.VisitEvent;

/**
 * The content shown for a navigation item or in an ApplicationScreen. Its handlers are called
 * when the page becomes visible (ENTER) or is left (LEAVE).
 */
public class Page extends StackPane {

	/**
	 * Either handler may stay null; navigateTo checks for null before calling it.
	 */
	private ObjectProperty<EventHandler<VisitEvent>> onEnterAction = new SimpleObjectProperty<>();
	private ObjectProperty<EventHandler<VisitEvent>> onLeaveAction = new SimpleObjectProperty<>();

	//-------------------------------------------------------------------
	public Page(Node... children) {
		// The given children are stacked in order, the last one on top.
		super(children);
		getStyleClass().add("page");
	}

	//-------------------------------------------------------------------
	public ObjectProperty<EventHandler<VisitEvent>> onEnterActionProperty() { return onEnterAction; }
	public EventHandler<VisitEvent> getOnEnterAction() { return onEnterAction.get(); }
	public void setOnEnterAction(EventHandler<VisitEvent> value) { onEnterAction.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<EventHandler<VisitEvent>> onLeaveActionProperty() { return onLeaveAction; }
	public EventHandler<VisitEvent> getOnLeaveAction() { return onLeaveAction.get(); }
	public void setOnLeaveAction(EventHandler<VisitEvent> value) { onLeaveAction.set(value); }

}
