/*
 * Holds the single NavigationPane of the layout and the currently visible Page. navigateTo
 * switches pages: it fires the leave and enter handlers around the switch and first brings the new
 * page into the current responsive mode. visiblePage is a property so a skin can bind to it.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Control;

import org.cymeren.javafx.events.VisitEvent;

/**
 * The application layout: a NavigationPane and the visible Page. AppLayoutSkin renders it.
 */
public class MainScreen extends Control {

	/**
	 * Created with the screen and never replaced, so skins and listeners can hold on to it.
	 */
	private NavigationPane navigationPane = new NavigationPane();
	private ObjectProperty<Page> visiblePage = new SimpleObjectProperty<>();
	private FlexibleApplication application;

	//-------------------------------------------------------------------
	public NavigationPane getNavigationPane() {
		return navigationPane;
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Page> visiblePageProperty() { return visiblePage; }
	public Page getVisiblePage() { return visiblePage.get(); }

	//-------------------------------------------------------------------
	/**
	 * Leaves the visible page and shows the given one, calling their LEAVE and ENTER handlers.
	 */
	public void navigateTo(Page page) {
		Page old = getVisiblePage();
		// Navigating to the page already shown returns here, so neither handler fires twice.
		if (old==page)
			return;
		if (old!=null && old.getOnLeaveAction()!=null)
			old.getOnLeaveAction().handle(new VisitEvent(VisitEvent.LEAVE));
		// Applied before the page is shown, so it is laid out in the current mode right away.
		if (page!=null && ResponsiveControlManager.getCurrentMode()!=null)
			ResponsiveControlManager.changeModeRecursivly(page, ResponsiveControlManager.getCurrentMode());
		// Set before ENTER, so the enter handler already sees the page as visible. With a null
		// page, the screen shows nothing and only LEAVE fires.
		visiblePage.set(page);
		if (page!=null && page.getOnEnterAction()!=null)
			page.getOnEnterAction().handle(new VisitEvent(VisitEvent.ENTER));
	}

	//-------------------------------------------------------------------
	public FlexibleApplication getApplication() {
		return application;
	}

	//-------------------------------------------------------------------
	public void setApplication(FlexibleApplication value) {
		application = value;
	}

}
