/*
 * Builds the visual tree for a ManagedDialog: a title label, the control's content node and a
 * ButtonBar stacked in a column, with an optional image beside the column, all wrapped in a
 * DialogLayout. The constructor runs four setup steps in a fixed order, because layout needs the
 * nodes made in initComponents and the listeners in initInteractivity rely on the column order set
 * by initLayout. buttonsByType, filled while the buttons are created, is shared by the action
 * handlers, the disabled-state listener and setDisabled. A button with no registered action closes
 * the dialog through the screen manager, passing its CloseType.
 */
package org.cymeren.javafx.skin;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javafx.collections.MapChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.ManagedDialog;
import org.cymeren.javafx.SymbolIcon;

//-------------------------------------------------------------------
public class ManagedDialogSkin extends SkinBase<ManagedDialog> {

	protected final static System.Logger logger = JavaFXConstants.logger;

	private ButtonBar buttons;
	private Label heading;
	private VBox   content;
	private ImageView iView;

	private DialogLayout layout;
	private HBox  bxContentWithImage;

	/**
	 * Maps each CloseType in the control's button list to its Button, so handlers, the
	 * disabled-state listener and setDisabled can find a button by type.
	 */
	private Map<CloseType, Button> buttonsByType;

	//--------------------------------------------------------------------
	public ManagedDialogSkin(ManagedDialog control) {
		super(control);
		initComponents();
		initLayout();
		initStyle();
		initInteractivity();
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		heading  = new Label(getSkinnable().getTitle());

		buttons = new ButtonBar();
		buttonsByType = new HashMap<>();
		for (CloseType type : getSkinnable().getButtons()) {
			Button btn = new Button(JavaFXConstants.getButtonText(type));
			SymbolIcon icon = JavaFXConstants.getButtonIcon(type);
			if (icon!=null) btn.setGraphic(icon);
			btn.setUserData(type);
			// A type absent from the disabled map leaves the button enabled; a present entry sets
			// its starting state, and later changes arrive through the listener in
			// initInteractivity.
			if (getSkinnable().buttonDisabledProperty().get(type)!=null)
				btn.setDisable(getSkinnable().buttonDisabledProperty().get(type));
			buttons.getButtons().add(btn);
			// ButtonBar places buttons by their ButtonData and its button order, not by the order
			// they were added; for example OK gets OK_DONE and CANCEL gets CANCEL_CLOSE. A type
			// with no case is logged but still added and mapped.
			switch (type) {
			case OK:	ButtonBar.setButtonData(btn, ButtonData.OK_DONE);break;
			case BACK:
			case PREVIOUS:	ButtonBar.setButtonData(btn, ButtonData.BACK_PREVIOUS);break;
			case NEXT:	ButtonBar.setButtonData(btn, ButtonData.NEXT_FORWARD);break;
			case CANCEL:	ButtonBar.setButtonData(btn, ButtonData.CANCEL_CLOSE);break;
			case UNDO:	ButtonBar.setButtonData(btn, ButtonData.LEFT);break;
			case REDO:	ButtonBar.setButtonData(btn, ButtonData.RIGHT);break;
			case YES:	ButtonBar.setButtonData(btn, ButtonData.YES);break;
			case NO:	ButtonBar.setButtonData(btn, ButtonData.NO);break;
			case APPLY:	ButtonBar.setButtonData(btn, ButtonData.APPLY);break;
			case TRASH:		ButtonBar.setButtonData(btn, ButtonData.OTHER);break;
			case RANDOMIZE:	ButtonBar.setButtonData(btn, ButtonData.OTHER);break;
			case QUIT:
			case SAVE:
			case FINISH:
				ButtonBar.setButtonData(btn, ButtonData.FINISH);break;
			case CLOSE: ButtonBar.setButtonData(btn, ButtonData.CANCEL_CLOSE); break;
			default:
				logger.log(System.Logger.Level.ERROR,"Unsupported button type "+type);
			}
			buttonsByType.put(type, btn);
		}

		iView = new ImageView();
		iView.setPreserveRatio(true);
		iView.setFitHeight(getSkinnable().getImageHeight());
		// The binding keeps the fit height following the control's imageHeight; with preserveRatio
		// the width scales to match.
		iView.fitHeightProperty().bind(getSkinnable().imageHeightProperty());
		content = new VBox();
		// The image, when present, sits in this row next to the column with 10 pixels of spacing.
		bxContentWithImage = new HBox(10, content);
		layout = new DialogLayout(bxContentWithImage);
	}

	//--------------------------------------------------------------------
	private void initStyle() {
		buttons.getStyleClass().addAll("dialog-buttonbar");
		heading.getStyleClass().addAll("title");
	}

	//--------------------------------------------------------------------
	private void initLayout() {
		heading.setMaxWidth(Double.MAX_VALUE);
		buttons.setMaxWidth(Double.MAX_VALUE);

		// Column order is heading, content, buttons; the content listener relies on the content
		// sitting at index 1.
		content.getChildren().add(heading);
		if (getSkinnable().getContent()!=null) {
			content.getChildren().addAll(getSkinnable().getContent());
			VBox.setVgrow(getSkinnable().getContent(), Priority.ALWAYS);
		}
		content.getChildren().add(buttons);
		content.setSpacing(20);

		if (getSkinnable().getImage()!=null) {
			iView.setImage(getSkinnable().getImage());
			// Any position other than RIGHT, including null, puts the image before the column in
			// the row.
			if (getSkinnable().getImagePosition()!=HPos.RIGHT) {
				bxContentWithImage.getChildren().add(0, iView);
			} else
				bxContentWithImage.getChildren().add(iView);
		}
		// The margin is set even without an image, so an image added later by the listener already
		// has its top offset; an offset of 15 moves the image 15 pixels below the row top.
		HBox.setMargin(iView, new Insets(getSkinnable().getImageOffset(),0,0,0));

		// Max and preferred size both at Double.MAX_VALUE let the control grow into all the space
		// its parent gives it.
		getSkinnable().setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		getSkinnable().setPrefSize(Double.MAX_VALUE, Double.MAX_VALUE);

		getChildren().add(layout);
	}

	//--------------------------------------------------------------------
	private void initInteractivity() {
		for (Entry<CloseType,Button> entry : buttonsByType.entrySet()) {
			// The control's action is looked up at click time, so actions registered after the
			// skin is built still take effect.
			entry.getValue().setOnAction(ev -> {
				if (getSkinnable().getOnAction(entry.getKey())!=null)
					getSkinnable().getOnAction(entry.getKey()).handle(ev);
				else {
					logger.log(System.Logger.Level.WARNING, "Button event: "+ev);
					getSkinnable().getScreenManager().close(getSkinnable(), entry.getKey());
				}
			});
		}
		heading.textProperty().bind(getSkinnable().titleProperty());
		getSkinnable().contentProperty().addListener( (ov,o,n) ->{
			if (o!=null) content.getChildren().remove(o);
			if (n!=null) {
				// Index 1 puts the new content between the heading and the buttons.
				content.getChildren().add(1, n);
				VBox.setVgrow(getSkinnable().getContent(), Priority.ALWAYS);
				}
		});
		getSkinnable().buttonDisabledProperty().addListener(new MapChangeListener<CloseType, Boolean>() {
			@Override
			public void onChanged(Change<? extends CloseType, ? extends Boolean> change) {
				CloseType type = change.getKey();
				Button button = buttonsByType.get(type);
				// A removed entry enables the button, as a missing entry does at creation.
				if (button!=null)
					button.setDisable(Boolean.TRUE.equals(change.getMap().get(type)));
			}
		});
		getSkinnable().imageProperty().addListener((ov,o,n) ->{ 
			if (o!=null) iView.setImage(null);
			if (n!=null) iView.setImage(n);
			// A dialog built without an image has no image view in the row yet.
			if (n!=null && iView.getParent()==null) {
				if (getSkinnable().getImagePosition()!=HPos.RIGHT) {
					bxContentWithImage.getChildren().add(0, iView);
				} else
					bxContentWithImage.getChildren().add(iView);
			}
			});
		getSkinnable().imageOffsetProperty().addListener((ov,o,n) ->
			HBox.setMargin(iView,new Insets(n.doubleValue(),0,0,0))
		);
		// Binding managed as well as visible makes a hidden image give up its space in the row
		// instead of leaving a gap.
		iView.visibleProperty().bind(getSkinnable().imageShownProperty());
		iView.managedProperty().bind(getSkinnable().imageShownProperty());
	}

	//--------------------------------------------------------------------
	public void setDisabled(CloseType type, boolean disabled) {
		// Types not in the button list are ignored. Only the button changes, not the control's
		// disabled map, so a later change to that map for the same type overrides this call.
		if (buttonsByType.containsKey(type))
			buttonsByType.get(type).setDisable(disabled);
	}

}
