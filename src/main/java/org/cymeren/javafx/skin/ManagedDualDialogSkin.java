/*
 * Builds a two-tab dialog for a ManagedDualDialog: one column shows a head line, the current tab's
 * content and that tab's ButtonBar, with an optional image beside it, wrapped in a DialogLayout.
 * Each tab has its own title, content and button list; the hyperlink in the head line shows the
 * other tab's title and toggles the control's tab2Visible property. Any change of that property
 * calls switchTab, which rebuilds the column and swaps the title bindings. The two button maps are
 * shared by the action handlers, the disabled-state listener and setDisabled, and the last two
 * touch only the buttons of the tab shown at that moment.
 */
package org.cymeren.javafx.skin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javafx.collections.MapChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.ManagedDualDialog;
import org.cymeren.javafx.SymbolIcon;

//-------------------------------------------------------------------
public class ManagedDualDialogSkin extends SkinBase<ManagedDualDialog> {

	protected final static System.Logger logger = JavaFXConstants.logger;

	/**
	 * One bar per tab; only the bar of the shown tab is in the column.
	 */
	private ButtonBar buttons1, buttons2;
	private Label heading;
	private Hyperlink altHeading;
	private HBox headLine;
	private VBox   content;
	private ImageView iView;

	private DialogLayout layout;
	private HBox  bxContentWithImage;

	/**
	 * Buttons of the first tab by type; buttonsByType2 holds the second tab's, and the same type
	 * may appear in both.
	 */
	private Map<CloseType, Button> buttonsByType1;
	private Map<CloseType, Button> buttonsByType2;

	//--------------------------------------------------------------------
	public ManagedDualDialogSkin(ManagedDualDialog control) {
		super(control);
		initComponents();
		initLayout();
		initStyle();
		initInteractivity();
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		heading  = new Label(getSkinnable().getTitle());
		altHeading = new Hyperlink(getSkinnable().getTitle2());

		buttons1 = new ButtonBar();
		buttons2 = new ButtonBar();
		buttonsByType1 = new HashMap<CloseType, Button>();
		buttonsByType2 = new HashMap<CloseType, Button>();
		// Both tabs read the same disabled map, so a type listed on both tabs starts with the same
		// disabled state.
		prepareButtons(buttons1, buttonsByType1, getSkinnable().getButtons());
		prepareButtons(buttons2, buttonsByType2, getSkinnable().getButtons2());

		iView = new ImageView();
		iView.setPreserveRatio(true);
		// The fit height is fixed at 500 here and does not follow any control property.
		iView.setFitHeight(500);
		content = new VBox();
		bxContentWithImage = new HBox(10, content);
		layout = new DialogLayout(bxContentWithImage);
	}

	//--------------------------------------------------------------------
	private void prepareButtons(ButtonBar buttons, Map<CloseType,Button> buttonsByType, List<CloseType> typeList) {
		for (CloseType type : typeList) {
			Button btn = new Button(JavaFXConstants.getButtonText(type));
			SymbolIcon icon = JavaFXConstants.getButtonIcon(type);
			if (icon!=null) btn.setGraphic(icon);
			btn.setUserData(type);
			if (getSkinnable().buttonDisabledProperty().get(type)!=null)
				btn.setDisable(getSkinnable().buttonDisabledProperty().get(type));
			buttons.getButtons().add(btn);
			// The ButtonData decides where ButtonBar places each button, whatever the list order;
			// a type with no case is logged but still added and mapped.
			switch (type) {
			case OK:	ButtonBar.setButtonData(btn, ButtonData.OK_DONE);break;
			case BACK:
			case PREVIOUS:	ButtonBar.setButtonData(btn, ButtonData.BACK_PREVIOUS);break;
			case NEXT:	ButtonBar.setButtonData(btn, ButtonData.NEXT_FORWARD);break;
			case CANCEL:	ButtonBar.setButtonData(btn, ButtonData.CANCEL_CLOSE);break;
			case YES:	ButtonBar.setButtonData(btn, ButtonData.YES);break;
			case NO:	ButtonBar.setButtonData(btn, ButtonData.NO);break;
			case APPLY:	ButtonBar.setButtonData(btn, ButtonData.APPLY);break;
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
	}

	//--------------------------------------------------------------------
	private void initStyle() {
		buttons1.getStyleClass().addAll("dialog-buttonbar");
		buttons2.getStyleClass().addAll("dialog-buttonbar");
		heading.getStyleClass().addAll("title");
	}

	//--------------------------------------------------------------------
	private void initLayout() {
		// The growing spacer pushes the hyperlink to the right end of the head line, leaving the
		// heading on the left.
		Region space = new Region();
		space.setMaxWidth(Double.MAX_VALUE);
		HBox.setHgrow(space, Priority.ALWAYS);
		headLine = new HBox(20, heading, space, altHeading);
		heading.setMaxWidth(Double.MAX_VALUE);
		buttons1.setMaxWidth(Double.MAX_VALUE);
		buttons2.setMaxWidth(Double.MAX_VALUE);

		// The layout is built for the first tab. If tab2Visible is already set, initInteractivity
		// switches to the second tab.
		content.getChildren().add(headLine);
		if (getSkinnable().getContent()!=null) {
			content.getChildren().addAll(getSkinnable().getContent());
			VBox.setVgrow(getSkinnable().getContent(), Priority.ALWAYS);
		}
		content.getChildren().add(buttons1);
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
		// Set even without an image, so an image added later by the listener already has its top
		// offset.
		HBox.setMargin(iView, new Insets(getSkinnable().getImageOffset(),0,0,0));

		getSkinnable().setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
		getSkinnable().setPrefSize(Double.MAX_VALUE, Double.MAX_VALUE);

		getChildren().add(layout);
	}

	//--------------------------------------------------------------------
	private void initInteractivity() {
		for (Entry<CloseType,Button> entry : buttonsByType1.entrySet()) {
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
		// Tab 2 buttons use the same per-type actions as tab 1, so OK on either tab runs the same
		// handler or closes with OK.
		for (Entry<CloseType,Button> entry : buttonsByType2.entrySet()) {
			entry.getValue().setOnAction(ev -> {
				if (getSkinnable().getOnAction(entry.getKey())!=null)
					getSkinnable().getOnAction(entry.getKey()).handle(ev);
				else {
					logger.log(System.Logger.Level.WARNING, "Button event: "+ev);
					getSkinnable().getScreenManager().close(getSkinnable(), entry.getKey());
				}
			});
		}
		heading   .textProperty().bind(getSkinnable().titleProperty());
		// At first the link shows the second title; switchTab swaps these bindings while tab 2 is
		// shown.
		altHeading.textProperty().bind(getSkinnable().title2Property());
		// Each content is in the view only while its tab is shown. switchTab picks up a change
		// made to the other tab's content.
		getSkinnable().contentProperty().addListener( (ov,o,n) ->{
			if (getSkinnable().getTab2Visible()) return;
			if (o!=null) content.getChildren().remove(o);
			if (n!=null) {
				// Index 1 is between the head line and the button bar.
				content.getChildren().add(1, n);
				VBox.setVgrow(getSkinnable().getContent(), Priority.ALWAYS);
				}
		});
		getSkinnable().content2Property().addListener( (ov,o,n) ->{
			if (!getSkinnable().getTab2Visible()) return;
			if (o!=null) content.getChildren().remove(o);
			if (n!=null) {
				content.getChildren().add(1, n);
				VBox.setVgrow(getSkinnable().getContent2(), Priority.ALWAYS);
				}
		});
		getSkinnable().buttonDisabledProperty().addListener(new MapChangeListener<CloseType, Boolean>() {
			@Override
			public void onChanged(Change<? extends CloseType, ? extends Boolean> change) {
				CloseType type = change.getKey();
				// Only the shown tab's button of that type is updated; the hidden tab's button
				// keeps its earlier state when the tabs are switched.
				boolean tab2 = getSkinnable().tab2VisibleProperty().get();
				Button button = tab2?buttonsByType2.get(type):buttonsByType1.get(type);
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
		// Binding managed as well as visible makes a hidden image give up its space in the row.
		iView.visibleProperty().bind(getSkinnable().imageShownProperty());
		iView.managedProperty().bind(getSkinnable().imageShownProperty());

		// Clicking the link only flips tab2Visible; the property listener then rebuilds the view.
		altHeading.setOnAction( ev -> getSkinnable().setTab2Visible(!getSkinnable().getTab2Visible()) );
		// Because the rebuild hangs on the property, setting tab2Visible from code switches tabs
		// the same way a click does.
		getSkinnable().tab2VisibleProperty().addListener( (ov,o,n) -> switchTab() );
		if (getSkinnable().getTab2Visible())
			switchTab();
	}

	//--------------------------------------------------------------------
	public void setDisabled(CloseType type, boolean disabled) {
		// Acts on the shown tab only: with tab 2 visible, a type found only in tab 1's map is
		// ignored, and the control's disabled map is left unchanged.
		boolean tab2 = getSkinnable().tab2VisibleProperty().get();
		if (tab2) {
			if (buttonsByType2.containsKey(type))
				buttonsByType2.get(type).setDisable(disabled);
		} else {
			if (buttonsByType1.containsKey(type))
				buttonsByType1.get(type).setDisable(disabled);
		}
	}

	//-------------------------------------------------------------------
	private void switchTab() {
		// Rebuilds the column as head line, the tab's content at index 1 when not null, then the
		// tab's button bar. For tab 2 the heading binds to title2 and the link to title, so the
		// link names the tab a click switches to.
		boolean tab2 = getSkinnable().tab2VisibleProperty().get();
		logger.log(System.Logger.Level.ERROR, "switchTab "+tab2);
		content.getChildren().clear();
		heading   .textProperty().unbind();
		altHeading.textProperty().unbind();
		content.getChildren().addAll(headLine, buttons1);
		if (tab2) {
			content.getChildren().clear();
			content.getChildren().addAll(headLine, buttons2);
			if (getSkinnable().getContent2()!=null)
				content.getChildren().add(1, getSkinnable().getContent2());
			heading.textProperty().bind(getSkinnable().title2Property());
			altHeading.textProperty().bind(getSkinnable().titleProperty());
		} else {
			// setAll replaces the whole child list with tab 1's head line and bar before its
			// content goes in between them.
			content.getChildren().setAll(headLine, buttons1);
			if (getSkinnable().getContent()!=null)
				content.getChildren().add(1, getSkinnable().getContent());
			heading   .textProperty().bind(getSkinnable().titleProperty());
			altHeading.textProperty().bind(getSkinnable().title2Property());
		}
	}

}
