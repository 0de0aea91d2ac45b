package org.cymeren.javafx.events;

import javafx.event.Event;
import javafx.event.EventType;

/**
 * Fired to a Page when it becomes visible (ENTER) or is left (LEAVE).
 */
@SuppressWarnings("serial")
public class VisitEvent extends Event {

	public static final EventType<VisitEvent> ENTER = new EventType<>(Event.ANY, "VISIT_ENTER");
	public static final EventType<VisitEvent> LEAVE = new EventType<>(Event.ANY, "VISIT_LEAVE");

	//-------------------------------------------------------------------
	public VisitEvent(EventType<VisitEvent> type) {
		super(type);
	}

}
