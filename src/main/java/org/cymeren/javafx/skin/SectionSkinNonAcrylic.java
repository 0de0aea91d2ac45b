/*
 * Skins a Section as a Backdrop. The front shows the control's content, and the back shows a
 * headline (the bound title plus a row of buttons) above the secondary content. The constructor
 * runs initComponents, initLayout, initInteractivity and updateButtons in that order, because each
 * step uses fields or bindings the earlier ones set up. Size listeners on the control, on its
 * content, on the Backdrop and, when present at build time, on the scene root all lead to refresh,
 * which shrinks the Backdrop back to the control's max width or height. Content can also ask for a
 * refresh by putting REFRESH into the control's properties map.
 */
package org.cymeren.javafx.skin;

import java.lang.System.Logger.Level;

import javafx.collections.ListChangeListener;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;

import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.Mode;
import org.cymeren.javafx.Section;
import org.cymeren.javafx.SymbolIcon;

public class SectionSkinNonAcrylic extends SkinBase<Section> {

	private final static System.Logger logger = JavaFXConstants.logger;
	
	/**
	 * Keys that other code puts into the control's properties map; the map listener reacts when
	 * one is added and then removes it, so each later put counts as a new addition.
	 */
	public final static String REFRESH   = "refreshKey";
	public final static String BGDIRTY   = "backgroundDirty";
	
	private final static String BUTTON_STYLE    = "section-button";

	private Backdrop layout;
	private HBox headline;
	private Label headerText;
	private HBox buttons;
	private Rectangle clipShape;
	private Rectangle filler;
	private Button btnConfig;
	
	/**
	 * True only while refresh is resizing the Backdrop, so the size listeners that fire during the
	 * resize return at once.
	 */
	private boolean isRefreshing;
	
	//-------------------------------------------------------------------
	public SectionSkinNonAcrylic(Section control) {
		super(control);
		initComponents();
		initLayout();
		initInteractivity();
		updateButtons();

		/* Remove initially */
		ObservableMap<Object, Object> properties = control.getProperties();
		// Cleared before the listener is attached, so a key left from before the skin existed
		// triggers no refresh.
		properties.remove(REFRESH);
		
		// Attached last, because refresh needs layout to exist.
		properties.addListener(propertiesMapListener);
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		headerText = new Label();
		headerText.getStyleClass().addAll("subtitle","section-header");
		headerText.textProperty().bind(getSkinnable().titleProperty());

		buttons = new HBox();

		headline = new HBox();
		headline.getChildren().addAll(headerText, buttons);
		// The label takes all spare width and pushes the buttons to the right edge; raising its
		// max width is needed, since a Label's max width otherwise follows its preferred width and
		// the grow priority would have no effect.
		HBox.setHgrow(headerText, Priority.ALWAYS);
		HBox.setHgrow(buttons, Priority.NEVER);
		headerText.setMaxWidth(Double.MAX_VALUE);
		
		btnConfig = new Button(null, new SymbolIcon("setting"));
		btnConfig.getStyleClass().add(BUTTON_STYLE);

		// Both rectangles start at the control's size as it is at construction; the filler is
		// bound to the Backdrop's size later in initInteractivity.
		filler = new Rectangle(0, 0, getSkinnable().getWidth(), getSkinnable().getHeight());
		filler.getStyleClass().add("frost-pane-dimmer");

		clipShape = new Rectangle(0, 0, getSkinnable().getWidth(), getSkinnable().getHeight());
		clipShape.setArcHeight(28);
		clipShape.setArcWidth(28);
		clipShape.arcHeightProperty().addListener( (ov,o,n) -> logger.log(Level.DEBUG, "Arc "+n));
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		layout = new Backdrop();
		layout.setMaxWidth(Double.MAX_VALUE);
		layout.setFrontHeader(null);

		// The Backdrop's max sizes follow the control's, the same limits refresh enforces.
		layout.maxWidthProperty().bind(getSkinnable().maxWidthProperty());
		layout.maxHeightProperty().bind(getSkinnable().maxHeightProperty());
		layout.frontContentProperty().bind(getSkinnable().contentProperty());
		// Content present at construction is styled here, because the content listener in
		// initInteractivity only sees later replacements.
		if (getSkinnable().getContent()!=null) {
			getSkinnable().getContent().getStyleClass().add("section-content");
			Node n = getSkinnable().getContent();
			if (n instanceof Region) {
				((Region)n).widthProperty().addListener( (obs,oldVal,newVal) -> { 
					layout.requestLayout();
					layout.requestLayout();
					});
				((Region)n).heightProperty().addListener( (obs,oldVal,newVal) -> {
					layout.requestLayout();
					layout.requestLayout();
					});
			}
		}
			
		// The headline sits only on the back side.
		layout.setBackHeader(headline);
		layout.backContentProperty().bind(getSkinnable().secondaryContentProperty());
		if (getSkinnable().getSecondaryContent()!=null)
			styleBackContent(getSkinnable().getSecondaryContent());
		// Each change of secondary content restyles it and rebuilds the button row, so the config
		// button appears or disappears with it.
		getSkinnable().secondaryContentProperty().addListener( (ov,o,n) -> {
			styleBackContent(n);
			updateButtons();
		});
		// Turning is disabled whenever there is no secondary content.
		layout.backdropDisabledProperty().bind(getSkinnable().secondaryContentProperty().isNull());
		// In REGULAR mode the secondary content is cleared; the listener above then rebuilds the
		// buttons without the config button.
		if (getSkinnable().getMode()==Mode.REGULAR)
			getSkinnable().setSecondaryContent(null);

		getChildren().add(layout);
	}

	//-------------------------------------------------------------------
	private void styleBackContent(Node n) {
		if (getSkinnable().getSecondaryContent()!=null)
			getSkinnable().getSecondaryContent().getStyleClass().add("section-back-content");
		if (n!=null && n instanceof Region) {
			((Region)n).setMaxWidth(Double.MAX_VALUE);
			((Region)n).setMaxHeight(Double.MAX_VALUE);
		}
		if (n!=null) {
			VBox.setVgrow(n, Priority.SOMETIMES);
		}
	}

	//-------------------------------------------------------------------
	private void updateButtons() {
		// Rebuilt from scratch each time, so the row follows the order of getButtons, with the
		// config button last.
		buttons.getChildren().clear();
		for (Button button : getSkinnable().getButtons()) {
			// The check stops the class from piling up when the same button passes through many
			// rebuilds.
			if (!button.getStyleClass().contains(BUTTON_STYLE))
				button.getStyleClass().add(BUTTON_STYLE);
			buttons.getChildren().add(button);
		}
		// Is there backside content
		if (!layout.getBackdropDisabled() && getSkinnable().getSecondaryContent()!=null) {
			buttons.getChildren().add(btnConfig);
		}
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// The filler follows the Backdrop's size.
		filler.widthProperty().bind(layout.widthProperty());
		filler.heightProperty().bind(layout.heightProperty());

		// The Backdrop's own size changes also feed refresh.
		contentChanged(layout);
		
		// React to size changes
		getSkinnable().widthProperty().addListener( (ov,o,n) -> refresh());
		getSkinnable().heightProperty().addListener( (ov,o,n) -> refresh());

		// A replaced content moves the style class to the new node and hooks the new node's size
		// into refresh and layout requests.
		getSkinnable().contentProperty().addListener( (ov,o,n) -> {
			if (o!=null)
				o.getStyleClass().remove("section-content");
			if (n!=null) {
				n.getStyleClass().add("section-content");
				if (n instanceof Region)
					contentChanged((Region)n);
				if (n instanceof Region) {
					contentChanged((Region)getSkinnable().getContent());
					((Region)n).widthProperty().addListener( (obs,oldVal,newVal) -> layout.requestLayout());
					((Region)n).prefWidthProperty().addListener( (obs,oldVal,newVal) -> layout.requestLayout());
					((Region)n).heightProperty().addListener( (obs,oldVal,newVal) -> {
						logger.log(Level.INFO, "Content Height changed to "+newVal);
						layout.requestLayout();
						});
					((Region)n).heightProperty().addListener( (obs,oldVal,newVal) -> {
						layout.requestLayout();
						getSkinnable().requestLayout();
					});
				}
			}
		});
		// The back-content style class moves from the old node to the new one.
		getSkinnable().secondaryContentProperty().addListener( (ov,o,n) -> {
			if (o!=null)
				o.getStyleClass().remove("section-back-content");
			if (n!=null) {
				n.getStyleClass().add("section-back-content");
			}
		});

		// Button changes
		getSkinnable().getButtons().addListener(new ListChangeListener<Button>() {
			@Override
			public void onChanged(javafx.collections.ListChangeListener.Change<? extends Button> c) {
				updateButtons();
			}
		});
		// Button to turn to the back
		layout.openProperty().bindBidirectional(getSkinnable().openProperty());
		btnConfig.setOnAction(ev -> layout.openProperty().set(!layout.openProperty().get()) );
		
		// Refresh whenever the scene root is resized
		if (getSkinnable().getScene()!=null && getSkinnable().getScene().getRoot() instanceof Region) {
			// A root that is some other Parent, such as a Group, has no size to follow. This runs
			// only if the control is already in a scene when the skin is built.
			Region root = (Region) getSkinnable().getScene().getRoot();
			root.heightProperty().addListener( (ov,o,n) -> refresh());
			root.widthProperty().addListener( (ov,o,n) -> refresh());
		}
	}

	//-------------------------------------------------------------------
	private void contentChanged(Region cnt) {
		// Routes the region's width, height and bounds changes into refresh.
		cnt.widthProperty().addListener( (ov,o,n) -> {
			logger.log(Level.TRACE, "Width of "+getSkinnable().getId()+" now "+n);
			refresh();
			});
		cnt.heightProperty().addListener( (ov,o,n) -> {
			 logger.log(Level.TRACE, "Height now "+n);
			 refresh();
			});
		cnt.boundsInParentProperty().addListener( (ov,o,n) -> {
			 logger.log(Level.TRACE, "Bounds now "+n);
			 // Only bounds with a positive min x refresh; a move to x 12 refreshes, a move to x 0
			 // does not.
			 if (n.getMinX()>0)
				 refresh();
			});
	}

	//-------------------------------------------------------------------
	/**
	 * Eventually limit the section to its maximum size
	 */
	private void refresh() {
		if (isRefreshing)
			return;
		// With no content there is nothing to limit.
		if (getSkinnable().getContent()==null)
			return;
		
		/*
		 * Resizing triggers the size listeners again.
		 * The flag keeps those nested calls from doing anything
		 */
		isRefreshing = true;
		// Does the maxWidth fit?
		if (getSkinnable().getMaxWidth()>0 && layout.getLayoutBounds().getWidth()>getSkinnable().getMaxWidth()) {
			// A max of zero or below (for example USE_COMPUTED_SIZE, -1) skips the check. Each
			// overflow resizes only its own side to the max value. With maxWidth 400 and a 520-wide
			// layout, the resize is to 400 by the layout's current height.
			layout.resize(getSkinnable().getMaxWidth(), layout.getHeight());
		}
		// Does the maxHeight fit?
		if (getSkinnable().getMaxHeight()>0 && layout.getLayoutBounds().getHeight()>getSkinnable().getMaxHeight()) {
			// Same as the width check; with maxHeight 300 and a 360-high layout, the resize is to
			// the current width by 300.
			layout.resize(layout.getWidth(), getSkinnable().getMaxHeight());
		}
		// Reset so the next size change can refresh again.
		isRefreshing = false;
	}

	//-------------------------------------------------------------------
	/**
	 * Catch refresh requests from content
	 */
	private MapChangeListener<Object, Object> propertiesMapListener = (c) -> {
		// Removals are ignored, so the removes below do not call back into this listener's work.
		if (!c.wasAdded()) return;
		if (REFRESH.equals(c.getKey())) {
			refresh();
			// The key is removed after the refresh, so the next put of REFRESH is again an
			// addition.
			getSkinnable().getProperties().remove(REFRESH);
		}
		if (BGDIRTY.equals(c.getKey())) {
			// BGDIRTY is only cleared; no other action follows.
			getSkinnable().getProperties().remove(BGDIRTY);
		}
	};

}
