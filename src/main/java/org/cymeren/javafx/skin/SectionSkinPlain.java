/*
 * Skins a Section as a Backdrop with the control's content on the front and a headline of title
 * and buttons above the secondary content on the back, painted with a plain background. It has no
 * size limiting and no properties-map handling. The constructor runs the init steps and then
 * updateButtons, which needs the Backdrop built in initLayout. Listeners keep the style classes,
 * the button row and the open state in step with the control.
 */
package org.cymeren.javafx.skin;

import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.Mode;
import org.cymeren.javafx.Section;
import org.cymeren.javafx.SymbolIcon;

public class SectionSkinPlain extends SkinBase<Section> {
	
	/**
	 * Given to each header button, so stylesheets can target them.
	 */
	private final static String BUTTON_STYLE    = "section-button";

	private Backdrop layout;
	private HBox headline;
	private Label headerText;
	private HBox buttons;
	private Button btnConfig;
	
	//-------------------------------------------------------------------
	public SectionSkinPlain(Section control) {
		super(control);
		initComponents();
		initLayout();
		initInteractivity();
		updateButtons();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		headerText = new Label();
		headerText.getStyleClass().addAll("subtitle","section-header");
		// The header label always shows the control's title.
		headerText.textProperty().bind(getSkinnable().titleProperty());

		buttons = new HBox();

		headline = new HBox();
		headline.getChildren().addAll(headerText, buttons);
		// The label takes the spare width and pushes the buttons to the right; its raised max
		// width lets it grow.
		HBox.setHgrow(headerText, Priority.ALWAYS);
		HBox.setHgrow(buttons, Priority.NEVER);
		headerText.setMaxWidth(Double.MAX_VALUE);
		
		// Appended to the row only when there is back content; pressing it turns the Backdrop.
		btnConfig = new Button(null, new SymbolIcon("setting"));
		btnConfig.getStyleClass().add(BUTTON_STYLE);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		layout = new Backdrop();
		layout.setMaxWidth(Double.MAX_VALUE);
		layout.setFrontHeader(null);

		// The Backdrop's max sizes follow the control's.
		layout.maxWidthProperty().bind(getSkinnable().maxWidthProperty());
		layout.maxHeightProperty().bind(getSkinnable().maxHeightProperty());
		layout.frontContentProperty().bind(getSkinnable().contentProperty());
		// Content present at construction is styled here; later replacements are handled in
		// initInteractivity.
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
			
		layout.setBackHeader(headline);
		layout.backContentProperty().bind(getSkinnable().secondaryContentProperty());
		if (getSkinnable().getSecondaryContent()!=null)
			styleBackContent(getSkinnable().getSecondaryContent());
		// Each change of secondary content restyles it and rebuilds the buttons, so the config
		// button follows it.
		getSkinnable().secondaryContentProperty().addListener( (ov,o,n) -> {
			styleBackContent(n);
			updateButtons();
		});
		// Turning is disabled whenever the secondary content is null.
		layout.backdropDisabledProperty().bind(getSkinnable().secondaryContentProperty().isNull());
		// REGULAR mode clears the secondary content, so no back side and no config button.
		if (getSkinnable().getMode()==Mode.REGULAR)
			getSkinnable().setSecondaryContent(null);

		// The background uses the -fx-base color looked up from the active stylesheet.
		layout.setStyle("-fx-background-color: -fx-base");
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
		// Rebuilt from scratch so the row follows getButtons, with the config button last.
		buttons.getChildren().clear();
		for (Button button : getSkinnable().getButtons()) {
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
		// Moves the front style class from the replaced content to the new one.
		getSkinnable().contentProperty().addListener( (ov,o,n) -> {
			if (o!=null)
				o.getStyleClass().remove("section-content");
			if (n!=null) {
				n.getStyleClass().add("section-content");
			}
		});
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
	}


}
