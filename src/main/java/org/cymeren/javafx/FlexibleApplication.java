/*
 * Runs a JavaFX application whose window is a StackPane with three layers: the MainScreen and its
 * navigation pane at the bottom, ApplicationScreens opened with openScreen above it, and modal
 * overlays shown with showAndWait on top. start builds the scene through initJavaFX, which links
 * navigation selection to createPage and adds an ESC filter that closes the topmost overlay, or
 * else the newest history screen. showAndWait blocks its caller in a nested event loop until close
 * exits that loop with a CloseType. The showAlertAndCall methods build ManagedDialogs and move
 * calls from worker threads onto the FX thread. Subclasses supply the navigation entries and the
 * pages they open.
 */
package org.cymeren.javafx;

import static java.lang.System.Logger.Level.DEBUG;
import static java.lang.System.Logger.Level.ERROR;
import static java.lang.System.Logger.Level.INFO;
import static java.lang.System.Logger.Level.TRACE;
import static java.lang.System.Logger.Level.WARNING;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.concurrent.CompletableFuture;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Font;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.cymeren.javafx.events.VisitEvent;
import org.cymeren.javafx.skin.AppLayoutSkin;

/**
 * A FlexibleApplication manages a MainScreen, implementing the application
 * layout, which contains a possibly collapsible NavigationPane and a content area.
 *
 */
public abstract class FlexibleApplication extends Application {

	/**
	 * Stylesheet URLs are resolved relative to the JavaFXConstants class. setStyle swaps only the
	 * dark and light sheets. A missing resource makes getResource return null, and toString then
	 * fails while the class is being initialized.
	 */
	public static final String ROUND_STYLE = JavaFXConstants.class.getResource("css/bremen_round.css").toString();
	public static final String DARK_STYLE = JavaFXConstants.class.getResource("css/bremen_dark.css").toString();
	public static final String LIGHT_STYLE = JavaFXConstants.class.getResource("css/bremen_light.css").toString();

	protected final static System.Logger logger = JavaFXConstants.logger;

	/**
	 * Set by the constructor, so getInstance returns the most recently constructed application.
	 */
	private static FlexibleApplication instance;
    
	private Scene scene;
	/**
	 * Holds the opened ApplicationScreens with the newest on top, and is empty while only the
	 * MainScreen is shown. It is created in initJavaFX, so openScreen and closeScreen need start
	 * to have run first.
	 */
	private Stack<ApplicationScreen> history;
	/**
	 * Root of the scene. Children are painted in list order with the last on top, so overlays
	 * added after screens cover them.
	 */
	protected StackPane stack;

	private MainScreen mainScreen;

	/**
	 * Used as a stack of open overlays: the last element is the topmost one, which ESC acts on.
	 */
	private ObjectProperty<ObservableList<Node>> overlaysProperty = new SimpleObjectProperty<>(FXCollections.observableArrayList());

	/**
	 * Counts showAndWait loops that close has not yet exited, so close calls exitNestedEventLoop
	 * only while one is pending.
	 */
	private int inNested;
	
	//-------------------------------------------------------------------
	public FlexibleApplication() {
		instance = this;
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.application.Application#init()
	 */
	@Override
	public void init() {
	}

	//-------------------------------------------------------------------
	private void initJavaFX() throws IOException {
		mainScreen = new MainScreen();
		mainScreen.setSkin(new AppLayoutSkin(mainScreen));
		mainScreen.setApplication(this);

		// Load the font; loadFont leaves closing the stream to the caller
		try (InputStream insFont = FlexibleApplication.class.getResourceAsStream("fonts/seguisym.ttf")) {
			Font.loadFont(insFont, 20);
		}

		/*
		 * Populate menu
		 */
		logger.log(DEBUG, "Call populateNavigationPane");
		// The navigation pane is filled before initInteractivity attaches its selection listener,
		// so any selection made while populating does not call createPage.
		populateNavigationPane(mainScreen.getNavigationPane());

		history = new Stack<ApplicationScreen>();

		// Create scene and set responsive control manager
		stack = new StackPane();
		// The MainScreen goes in first, so that history screens and overlays added later sit above
		// it.
		stack.getChildren().add(mainScreen);
		scene = new Scene(stack);
		ResponsiveControlManager.manageResponsiveControls(scene);

        // Must run after scene and history exist, because the ESC filter uses both.
        initInteractivity();
	}

	// -------------------------------------------------------------------
    private void initInteractivity() {
        /* 
         * MainScreen: in case a navigbutton has been selected
         * navigate to the respective page
         */
        mainScreen.getNavigationPane().getSelectionModel().selectedItemProperty().addListener((ov,o,n) -> {
        	// A null new value, meaning the selection was cleared, is ignored. Otherwise the
        	// subclass turns the chosen MenuItem into a page, which the MainScreen then shows.
        	if (n!=null) {
        		logger.log(INFO, "Selected "+n.getId()+"/"+n.getText());
                
				// Create content and initialze it
				mainScreen.navigateTo(createPage(n));
        	}

        });

        
        mainScreen.setOnKeyTyped( ev -> {
        	if (ev.getCode()==KeyCode.ESCAPE) {
        	}
        });
        
        // A filter on the scene sees ESC before any focused control does. It acts only on
        // KEY_RELEASED and consumes nothing, so the press and typed events of the same key still
        // pass through.
        scene.addEventFilter(KeyEvent.ANY, (e) -> {
        	if (e.getCode()==KeyCode.ESCAPE) {
        		if (e.getEventType()==KeyEvent.KEY_RELEASED) {
                	logger.log(INFO, "ESCAPE key: overlays = "+overlaysProperty.get());
                	// Overlays take precedence: ESC closes the topmost overlay, which is the last
                	// element, with CANCEL. A history screen is closed only when no overlay is
                	// open.
                	if (!getOverlays().isEmpty()) {
                		Node overlayToClose = getOverlays().get(getOverlays().size()-1);
                		// If it is the ApplicationWizard, check if cancellation was confirmed
                		if (overlayToClose instanceof Wizard) {
                			Wizard wizard = (Wizard)overlayToClose;
                			// A Wizard stays open unless its cancelConfirmed returns true.
                			if (!wizard.cancelConfirmed()) {
                				logger.log(INFO, "Ignore ESCAPE because cancellation of wizard not confirmed");
                				return;
                			}
                		}
                        logger.log(INFO, "ESCAPE key while in overlay "+overlayToClose+" ");
                		close(overlayToClose, CloseType.CANCEL);
                	} else if (!history.isEmpty()) {
	            		logger.log(INFO, "ESCAPE key > go back in history");
	                	closeScreen();
	                }
        		}
        	}
        });
	        
	}

	//-------------------------------------------------------------------
	public static void setStyle(Scene scene, String style) {
		// Both theme sheets are removed before the new one is added, so switching themes never
		// leaves two of them active. Other sheets on the scene, such as ROUND_STYLE, are kept.
		scene.getStylesheets().remove(FlexibleApplication.DARK_STYLE);
		scene.getStylesheets().remove(FlexibleApplication.LIGHT_STYLE);
		scene.getStylesheets().add(style);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.application.Application#start(javafx.stage.Stage)
	 */
	@Override
	public void start(Stage primaryStage) throws Exception {
		initJavaFX();

		// The window is capped at 1678 by 1021 and shrinks to the primary screen's size. For
		// example, a 1366 by 768 screen gives a 1366 by 768 stage.
		double w = Math.min(1678, Screen.getPrimary().getBounds().getWidth());
		double h = Math.min(1021, Screen.getPrimary().getBounds().getHeight());
		setStyle(scene, FlexibleApplication.DARK_STYLE);
		primaryStage.setScene(scene);
		primaryStage.setWidth(w);
		primaryStage.setHeight(h);
		// Closing the window calls stop and then ends the JVM with status 0, or with -1 if stop
		// throws. The process ends even if non-daemon threads are still running.
		primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent we) {
				logger.log(INFO, "Stage is closing upon user request");
				// When closing, stop worker tasks properly
				try {
					stop();
					System.exit(0);
				} catch (Exception e) {
					logger.log(ERROR, "Failed stopping application:"+e);
					System.exit(-1);
				}
			}
		});

		ResponsiveControlManager.setBreakpoints(640, 1200);

		getAppLayout().visibleProperty().addListener( (ov,o,n) -> logger.log(INFO, "Visibility changed to "+n));
		ResponsiveControlManager.manageResponsiveControls(scene);

		// Show
		primaryStage.show();
	}

	// -------------------------------------------------------------------
	public MainScreen getAppLayout() {
		return mainScreen;
	}

	//-------------------------------------------------------------------
	public abstract Page createPage(MenuItem item);

	private final ObservableList<Node> getOverlays() { return overlaysProperty.get(); }

	private final ObjectProperty<ObservableList<Node>> overlaysProperty() { return overlaysProperty; }

	//-------------------------------------------------------------------
	public CloseType showAndWait(Node page) {
		// Shows page as a modal overlay and blocks until close(page, type) exits the nested loop
		// keyed on page. That type becomes the return value. Returns null if the page is already
		// an overlay or if the loop cannot be entered.
		logger.log(WARNING, "----------showAndWait:"+page.getClass()+"--------------------------------");
		if (getOverlays().contains(page)) {
			logger.log(ERROR, "Showing a page already on the stack not implemented yet");
			return null;
		}

		logger.log(INFO, "show screen with styleclasses "+page.getStyleClass());
		// A ManagedDialog is given this application as its manager before it is shown.
		if (page instanceof ManagedDialog) {
			((ManagedDialog)page).setManager(this);
		}
		logger.log(DEBUG, "Add dialog "+page+" and make it visible ");
		// The page is added both to the overlay list, used by ESC and close, and to the StackPane,
		// used for display. close removes it from both.
		getOverlays().add(page);
		stack.getChildren().add(page);
		page.setVisible(true);
		page.requestFocus();

		logger.log(DEBUG, "Block on key "+page+" in thread "+Thread.currentThread());
		CloseType retVal;
		// Incremented before entering the loop, because close decrements it before the loop
		// returns here.
		inNested++;
		try {
			// The page itself is the loop key, and the value passed to exitNestedEventLoop is
			// returned here. The call throws IllegalStateException off the FX thread or while an
			// animation or layout pass is running.
			retVal = (CloseType) Platform.enterNestedEventLoop(page);
		} catch (IllegalStateException e) {
			logger.log(WARNING, "Trying to enter nested event loop, but failed: "+e);
			// The counter is restored on failure. The page stays in the overlay list and in the
			// StackPane, so it remains visible without blocking, and close can still remove it.
			inNested--;
			return null;
		}
		logger.log(DEBUG, "----------showAndWait-done----------------------------"+retVal+"   "+Thread.currentThread());
		return retVal;
	}

	//-------------------------------------------------------------------
	public void closeScreen() {
		// With an empty history nothing is closed, because the MainScreen itself cannot be closed.
		if (history.empty()) {
			logger.log(WARNING, "Trying to close the main screen");
			return;
		}

		closeScreen(history.peek());
	}

	//-------------------------------------------------------------------
	public void closeScreen(ApplicationScreen screen) {
		logger.log(INFO, "ENTER closeScreen({0})",screen);
		try {
			if (history.empty()) {
				logger.log(WARNING, "Trying to close the main screen");
				return;
			}
			// Only the newest history screen can be closed. Any other screen is refused with a
			// warning and nothing changes.
			if (!history.contains(screen)) {
				logger.log(WARNING, "Trying to close a ApplicationScreen not on stack: "+screen);
				return;
			}
			if (history.peek()!=screen) {
				logger.log(WARNING, "Trying to close a ApplicationScreen that is not the most recent");
				return;
			}
			// The screen can veto leaving. A callback that returns false keeps it open, and the
			// back and leave handlers below are skipped.
			if (screen.getCanBeLeftCallback()!=null) {
				logger.log(DEBUG, "Trying to close "+screen);
				boolean canBeLeft = screen.getCanBeLeftCallback().call(screen);
				if (!canBeLeft) {
					logger.log(WARNING, "User rejected closing the screen");
					return;
				}
			}

			logger.log(INFO, "Closing "+screen);
			logger.log(INFO, "Closing PageBase "+screen.getContent());
			// The back and leave handlers run while the screen is still in history and still on
			// the StackPane, before it is popped.
			if (screen.getOnBackAction()!=null)
				screen.getOnBackAction().handle(new ActionEvent(this,null));
			if (screen.getContent().getOnLeaveAction()!=null)
				screen.getContent().getOnLeaveAction().handle(new VisitEvent(VisitEvent.LEAVE));

			history.pop();
			stack.getChildren().remove(screen);

			// The StackPane is rebuilt with setAll: either the MainScreen alone, or the MainScreen
			// plus the new newest screen. In each case the visible page gets an ENTER event.
			if (history.isEmpty()) {
				logger.log(DEBUG, "Return to main screen");
				stack.getChildren().setAll(mainScreen);
				if (mainScreen.getVisiblePage()!=null) {
					if (mainScreen.getVisiblePage().getOnEnterAction()!=null) {
						mainScreen.getVisiblePage().getOnEnterAction().handle(new VisitEvent(VisitEvent.ENTER));
					}
				}
			} else {
				screen = history.peek();
				logger.log(DEBUG, "Return to previous screen: "+screen);
				stack.getChildren().setAll(mainScreen, screen);
				if (screen.getContent().getOnEnterAction()!=null) {
					screen.getContent().getOnEnterAction().handle(new VisitEvent(VisitEvent.ENTER));
				}
			}

			// setAll also removed any overlays from the StackPane, so only the topmost overlay is
			// put back. Lower overlays stay in the list but are no longer displayed.
			if (!getOverlays().isEmpty()) {
				Node page = getOverlays().get(getOverlays().size()-1);
				stack.getChildren().add(page);
			}
		} finally {
			logger.log(TRACE, "LEAVE closeScreen({0})", screen);
		}
	}

	//-------------------------------------------------------------------
	public void close(Node page, CloseType type) {
		// Removes page from the overlay list and the StackPane and, while a showAndWait loop is
		// pending, exits it so that call returns type. A page that is not in the overlay list is
		// ignored.
		logger.log(WARNING, "Close {0} with {1}", page,type);
		logger.log(DEBUG, "Stack is " + getOverlays());
		logger.log(DEBUG, "Stack is " + stack.getChildren());

		if (!getOverlays().contains(page)) {
			logger.log(ERROR, "Closing a page not on the stack");
			return;
		}

		if (getOverlays().size()<1) {
			logger.log(ERROR, "Don't close first page");
			return;
		}

		logger.log(DEBUG, "Unblock key "+page+" in thread "+Thread.currentThread());
		if (inNested>0) {
			inNested--;
			Platform.exitNestedEventLoop(page, type);
		}
		logger.log(DEBUG, "Make invisible");
		page.setVisible(false);
		stack.getChildren().remove(page);
		// Remove from overlays
		getOverlays().remove(page);

		logger.log(DEBUG, "Stack2 is "+getOverlays());
		logger.log(DEBUG, "Stack2 is "+stack.getChildren());

		// onClose runs last, after the dialog has been hidden and removed.
		if (page instanceof ManagedDialog) {
			((ManagedDialog)page).onClose(type);
		}
	}

    // -------------------------------------------------------------------
    public static FlexibleApplication getInstance() {
    	// Null until a FlexibleApplication has been constructed.
    	return instance;
    }

	//-------------------------------------------------------------------
	public abstract void populateNavigationPane(NavigationPane navigation);


	//-------------------------------------------------------------------
	public void openScreen(ApplicationScreen screen) {
		// Pushes screen onto history and adds it above the current StackPane children. Unlike
		// closeScreen, this sends no enter or leave events and asks for no veto.
		logger.log(WARNING, "ToDo: openScreen("+screen+")");

		screen.setApplication(this);

		history.add(screen);

		logger.log(WARNING, "Stack before: "+stack.getChildren());
		stack.getChildren().add(screen);
	}

	//-------------------------------------------------------------------
	public CloseType showAlertAndCall(AlertType type, String headerText , Node content, NavigButtonControl control) {
		ManagedDialog screen = null;
		// QUESTION gives OK and CANCEL, CONFIRMATION gives YES and NO, YES_NO_CANCEL gives all
		// three, and APPLY_CANCEL gives APPLY and CANCEL. Any other type gives OK alone.
		switch (type) {
		case QUESTION:
			screen = new ManagedDialog(headerText, content, CloseType.OK, CloseType.CANCEL);
			break;
		case CONFIRMATION:
			screen = new ManagedDialog(headerText, content, CloseType.YES, CloseType.NO);
			break;
		case YES_NO_CANCEL:
			screen = new ManagedDialog(headerText, content, CloseType.YES, CloseType.NO, CloseType.CANCEL);
			break;
		case APPLY_CANCEL:
			screen = new ManagedDialog(headerText, content, CloseType.APPLY, CloseType.CANCEL);
			break;
		default:
			screen = new ManagedDialog(headerText, content, CloseType.OK);
			break;
		}

		ManagedDialog finalDialog = screen;
		// For a TextField, pressing Enter closes the dialog with OK.
		if (content instanceof TextField) {
			TextField text = (TextField)content;
			text.setFocusTraversable(true);
			text.setOnAction(event -> close(finalDialog, CloseType.OK));
		}
		content.requestFocus();

		return showAlertAndCall( screen, control);
	}

	//-------------------------------------------------------------------
	public CloseType showAlertAndCall(AlertType type, String headerText , Node content, NavigButtonControl control, CloseType...types) {
		// The dialog's buttons are exactly the given types, in the given order.
		ManagedDialog screen = new ManagedDialog(headerText, content, types);

		return showAlertAndCall( screen, control);
	}

	//-------------------------------------------------------------------
	public CloseType showAlertAndCall(ManagedDialog dialog, NavigButtonControl control) {
		// On the FX thread the dialog is shown directly and the call blocks in a nested event
		// loop. From any other thread the work is posted with runLater, and the caller blocks on a
		// future until the dialog closes.
		if (Platform.isFxApplicationThread()) {
			if (control!=null)
				control.initialize(this, dialog);
			return showAndWait(dialog);
		} else {
			// Each call waits for a result of its own, so workers showing dialogs at the same time
			// neither wake each other nor read each other's result.
			CompletableFuture<CloseType> result = new CompletableFuture<>();
			Platform.runLater( () -> {
				if (control!=null)
					control.initialize(this, dialog);
				result.complete(showAndWait(dialog));
			});
			// Wait for the dialog to be closed. join() keeps waiting through an interrupt and sets the
			// thread's interrupt flag again when it returns.
			return result.join();
		}
	}

	//-------------------------------------------------------------------
	public CloseType showAlertAndCall(AlertType type, String headerText , Node content) {
		// No NavigButtonControl is passed, so no control is initialized for the dialog.
		return showAlertAndCall(type, headerText , content, null);
	}

	// ---------------------------------------------------------------------
	public CloseType showAlertAndCall(AlertType type, String headerText, String contentText) {
		// The text is wrapped in a wrapping Label styled text-body and shown like any other
		// content.
		Label content = new Label(contentText);
		content.setWrapText(true);
		content.getStyleClass().add("text-body");
		return showAlertAndCall(type, headerText, content);
	}

}
