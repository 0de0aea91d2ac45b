/*
 * Wraps a Page in a BorderPane, with a back button on top and the page in the center. The center
 * is bound to the content property, so swapping the page only needs setContent. The back button
 * does nothing until setApplication has been called. After that, it asks that application to close
 * this screen. The leave callback and the back action are only stored here, for other code to
 * read.
 */
package org.cymeren.javafx;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.util.Callback;

/**
 * A full screen over the main screen, opened with FlexibleApplication.openScreen and left with
 * ESC or its back button. The canBeLeftCallback may veto leaving; onBackAction is called on
 * leaving.
 */
public class ApplicationScreen extends BorderPane {

	private ObjectProperty<Page> content = new SimpleObjectProperty<>();
	private Callback<ApplicationScreen, Boolean> canBeLeftCallback;
	private EventHandler<ActionEvent> onBackAction;
	private FlexibleApplication application;

	//-------------------------------------------------------------------
	public ApplicationScreen() {
		getStyleClass().add("application-screen");
		Button btnBack = new Button(null, new SymbolIcon("back"));
		btnBack.getStyleClass().add("app-bar-button");
		// The null check keeps a screen that was never given an application from failing when its
		// back button is pressed.
		btnBack.setOnAction(ev -> {
			if (application!=null)
				application.closeScreen(this);
		});
		setTop(btnBack);
		// Because center is bound, calling setCenter directly would throw; change the page through
		// setContent instead.
		centerProperty().bind(content);
	}

	//-------------------------------------------------------------------
	public ApplicationScreen(Page content) {
		// Running this() first creates the binding, so the content set next appears in the center
		// at once.
		this();
		setContent(content);
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Page> contentProperty() { return content; }
	public Page getContent() { return content.get(); }
	public void setContent(Page value) { content.set(value); }

	//-------------------------------------------------------------------
	public Callback<ApplicationScreen, Boolean> getCanBeLeftCallback() { return canBeLeftCallback; }
	public void setCanBeLeftCallback(Callback<ApplicationScreen, Boolean> value) { canBeLeftCallback = value; }

	//-------------------------------------------------------------------
	public EventHandler<ActionEvent> getOnBackAction() { return onBackAction; }
	public void setOnBackAction(EventHandler<ActionEvent> value) { onBackAction = value; }

	//-------------------------------------------------------------------
	public void setApplication(FlexibleApplication value) {
		application = value;
	}

}
