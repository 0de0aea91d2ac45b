/*
 * Builds a two-layer backdrop in which the back content sits under a front layer holding the front
 * header and content, and opening slides the front layer down to show the back. The control's open
 * property is the main switch: its listener runs doOpen or doClose, which play the translate
 * transitions and set the revealed flag. The toggle button, back header clicks and the
 * properties-map action all read that flag. Property listeners move style classes onto whichever
 * nodes are current, and layout-bounds listeners keep the slide distance matched to the back
 * content and front header.
 */
package org.cymeren.javafx.skin;

import java.lang.System.Logger;
import java.lang.System.Logger.Level;

import javafx.animation.TranslateTransition;
import javafx.beans.value.ChangeListener;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.geometry.Bounds;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.util.Duration;

import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.JavaFXConstants;

@SuppressWarnings("exports")
public class BackdropSkin extends SkinBase<Backdrop> {

	protected static final Logger logger = JavaFXConstants.logger;

	private final static String STYLE_FRONT = "backdrop-front";
	private final static String STYLE_FRONT_UPLIFT = "backdrop-front-uplift";
	private final static String STYLE_BACK_HEADER  = "backdrop-back-header";
	private final static String STYLE_BACK_CONTENT = "backdrop-back-content";
	private final static String STYLE_FRONT_HEADER = "backdrop-front-header";
	private final static String STYLE_FRONT_CONTENT= "backdrop-front-content";

	/**
	 * Lets code outside the skin ask for a toggle by putting ACTION_PRIMARY into the control's
	 * properties map. The key is removed at once, so the entry works as a one-shot request, and
	 * the wasAdded check ignores the change that the removal fires.
	 */
	private MapChangeListener<Object,Object> propertiesMapListener = c -> {
		if (!c.wasAdded())
			return;
		// Is it a primary action ?
		if (Properties.ACTION_PRIMARY.equals(c.getKey())) {
			toggleOpenClose();
			getSkinnable().getProperties().remove(Properties.ACTION_PRIMARY);
		}
	};

	private StackPane stack;
	private HeadAndRestPane headerAndStack;
	private BorderPane backLayer;
	private HeadAndRestPane frontLayer;
	private TranslateTransition openNav;
	private TranslateTransition closeNav;
	private Button bxOpenClose;
	private HBox bxFrontHead;
	/**
	 * True while the back layer is shown or being revealed; toggleOpenClose and the back header
	 * click decide by this flag, not by the open property.
	 */
	private boolean revealed = false;
	/**
	 * Kept as one instance so that it can be removed by identity from a node that is no longer
	 * watched.
	 */
	private ChangeListener<Bounds> slideLengthListener = (ov2,o2,n2) -> updateSlideLength();

	//-------------------------------------------------------------------
	public BackdropSkin(Backdrop control) {
		// initComponents must run first because it creates every node and transition that
		// initLayout and initInteractivity use. The bounds listeners are attached last, once the
		// nodes they recalculate for exist.
		super(control);
		initComponents();
		initLayout();
		initInteractivity();
		updateBackContentListener();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		frontLayer = new HeadAndRestPane();
		frontLayer.setId("frontLayer");
		frontLayer.getStyleClass().add(STYLE_FRONT);
		frontLayer.centerProperty().bind( getSkinnable().frontContentProperty() );
		bxOpenClose = new Button("<");
		bxOpenClose.getStyleClass().add("app-bar-button");
		
		bxFrontHead = new HBox();
		bxFrontHead.setMaxWidth(Double.MAX_VALUE);
		bxFrontHead.setAlignment(Pos.TOP_LEFT);
		// A header already set on the control goes first in the head box and is stretched to take
		// whatever width the open/close button leaves.
		if (getSkinnable().getFrontHeader()!=null) {
			getSkinnable().getFrontHeader().getStyleClass().add(STYLE_FRONT_HEADER);
			bxFrontHead.getChildren().add(0, getSkinnable().getFrontHeader());
			HBox.setHgrow(getSkinnable().getFrontHeader(), Priority.ALWAYS);
			((Region)getSkinnable().getFrontHeader()).setMaxWidth(Double.MAX_VALUE);
		}
		getSkinnable().frontHeaderProperty().addListener( (ov,o,n) -> {
			if (o!=null) bxFrontHead.getChildren().remove(o);
			if (n!=null) {
				getSkinnable().getFrontHeader().getStyleClass().add(STYLE_FRONT_HEADER);
				bxFrontHead.getChildren().add(n);
				HBox.setHgrow(n, Priority.ALWAYS);
				((Region)n).setMaxWidth(Double.MAX_VALUE);
			}
		});
		// The button is added only if the flag is true now; later changes of the flag only switch
		// its managed and visible state.
		if (getSkinnable().isOpenButtonOnFrontHeader()) {
			bxFrontHead.getChildren().add(bxOpenClose);
			AnchorPane.setRightAnchor(bxOpenClose, 0.0);
		}

		// With the backdrop disabled, the front head is never placed in the front layer, and the
		// open/close button goes with it.
		if (!getSkinnable().getBackdropDisabled())
			frontLayer.setTop( bxFrontHead );

		backLayer = new BorderPane();
		// Hidden until doOpen and hidden again when the close slide ends, so it cannot show
		// through or take clicks while covered.
		backLayer.setVisible(false);
		backLayer.getStyleClass().add("backdrop-back");
		backLayer.getStyleClass().add("on-secondary");
		backLayer.topProperty().bind( getSkinnable().backContentProperty() );
		if (getSkinnable().backContentProperty().get()!=null)
			getSkinnable().backContentProperty().get().getStyleClass().add(STYLE_BACK_CONTENT);
		if (getSkinnable().getBackHeader()!=null)
			getSkinnable().getBackHeader().getStyleClass().add(STYLE_BACK_HEADER);
		
		stack = new StackPane(backLayer, frontLayer);

		headerAndStack = new HeadAndRestPane();
		headerAndStack.setId("headerAndStack");
		headerAndStack.topProperty().bind( getSkinnable().backHeaderProperty() );
		headerAndStack.setCenter(stack);
		headerAndStack.getChildren().addListener(SkinUtil.SECONDARY);

		headerAndStack.getStyleClass().add("backdrop");
		
		// Navigation open/close animation
		openNav = new TranslateTransition(new Duration(250), frontLayer);
		closeNav= new TranslateTransition(new Duration(250), frontLayer);
		closeNav.setToY(0);
		// Hiding waits until the slide back has finished, so the back content stays visible under
		// the moving front layer.
		closeNav.setOnFinished(ev -> {
			backLayer.setVisible(false);
			frontLayer.getStyleClass().remove(STYLE_FRONT_UPLIFT);
		});
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		frontLayer.setMaxHeight(Double.MAX_VALUE);
		headerAndStack.setMaxWidth(Double.MAX_VALUE);

		getChildren().add(headerAndStack);
	}

	//-------------------------------------------------------------------
	/**
	 * Slide length is the minimum of front layer height - at least 40px and
	 * back layer content height which should never be less than 10px
	 */
	private void updateSlideLength() {
		Node header = getSkinnable().getFrontHeader();
		Node content= getSkinnable().getBackContent();
		
		// For back content 120 high, a 30-high header and a 300-high front layer: prefSlide is
		// 120, minLeft is max(30, 40) = 40, maxSlide is 260, so the slide is 120. With a 100-high
		// front layer, maxSlide is 60 and the slide is cut to 60.
		double minSlide = 10;
		double prefSlide = minSlide;
		if (content!=null) {
			prefSlide = Math.max(content.getLayoutBounds().getHeight(), minSlide);
			
		}
		double minLeft = 40;
		if (header!=null) {
			minLeft = Math.max( header.getLayoutBounds().getHeight(), minLeft);
		}
		double maxSlide = frontLayer.getHeight() - minLeft;
		double slide = Math.min(prefSlide, maxSlide);
		openNav.setToY(slide);
	}
	
	//-------------------------------------------------------------------
	private void updateBackContentListener() {
		Node header = getSkinnable().getFrontHeader();
		Node content= getSkinnable().getBackContent();
		if (content!=null)
			content.layoutBoundsProperty().addListener(slideLengthListener);
		if (header!=null) {
			header.layoutBoundsProperty().removeListener(slideLengthListener);
			header.layoutBoundsProperty().addListener(slideLengthListener);
		}
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		getSkinnable().prefHeightProperty().bind(headerAndStack.prefHeightProperty());

		// The back layer's top is bound to the back content, so when the content changes the old
		// node stops driving the slide length and the new one is watched.
		backLayer.topProperty().addListener( (ov,o1,n) -> {
			if (o1!=null) o1.layoutBoundsProperty().removeListener(slideLengthListener);
			updateBackContentListener();
		});
		
		getSkinnable().backHeaderProperty().addListener((ov,o1,n) -> {
			if (o1!=null) {o1.getStyleClass().remove(STYLE_BACK_HEADER);o1.getStyleClass().remove("on-secondary");}
			if (n!=null)  {
				n.getStyleClass().add(STYLE_BACK_HEADER);
				if (!n.getStyleClass().contains("on-secondary"))
					n.getStyleClass().add("on-secondary");
			}
		});
		getSkinnable().backContentProperty().addListener((ov,o1,n) -> {
			if (o1!=null) o1.getStyleClass().remove(STYLE_BACK_CONTENT);
			if (n!=null)  n.getStyleClass().add(STYLE_BACK_CONTENT);
		});
		getSkinnable().frontHeaderProperty().addListener((ov,o1,n) -> {
			if (o1!=null) o1.getStyleClass().remove(STYLE_FRONT_HEADER);
			if (n!=null)  n.getStyleClass().add(STYLE_FRONT_HEADER);
		});
		getSkinnable().frontContentProperty().addListener((ov,o1,n) -> {
			if (o1!=null) o1.getStyleClass().remove(STYLE_FRONT_CONTENT);
			if (n!=null) {
				n.getStyleClass().add(STYLE_FRONT_CONTENT);
				((Region)n).heightProperty().addListener( (ov2,o2,n2) -> logger.log(Level.DEBUG, "BackdropSkin: height of front changed to "+n2));
			}
		});
		
		// Only the back header present when the skin is built gets this handler. A click closes
		// when revealed and otherwise opens unless the backdrop is disabled, in both cases by
		// going through the open property.
		if (headerAndStack.getTop()!=null) {
			headerAndStack.getTop().setOnMouseClicked(ev -> {
				JavaFXConstants.logger.log(Level.DEBUG, "Clicked "+ev);
				if (revealed)
					getSkinnable().openProperty().set(false);
				else {
					if (!getSkinnable().getBackdropDisabled())
						getSkinnable().openProperty().set(true);
				}
			});
		}
		bxOpenClose.setOnAction(ev -> toggleOpenClose());

		getSkinnable().openButtonOnFrontHeaderProperty().addListener( (ov, o, n) -> {
			bxOpenClose.setManaged(n);
			bxOpenClose.setVisible(n);
		});

		
		// A click anywhere on the front layer, whether or not it is open, plays the close slide
		// and clears both revealed and the open property.
		frontLayer.setOnMouseClicked(ev -> {
			closeNav.play();
			revealed = false;
			getSkinnable().openProperty().set(false);
		});
		
		// In the listener below, false always closes, while true opens only when the backdrop is
		// not disabled.
		getSkinnable().openProperty().addListener((ov,o,n) -> {
			if (!n.booleanValue())
				doClose();
			else {
				if (!getSkinnable().getBackdropDisabled())
					doOpen();
			}
		});
		
		SkinUtil.markChildrenAsOnSecondary(backLayer);
		ObservableMap<Object,Object> properties = getSkinnable().getProperties();
		// A request left in the map before the skin existed is dropped rather than acted on.
		properties.remove(Properties.ACTION_PRIMARY);
		properties.addListener(propertiesMapListener);
	}

	//-------------------------------------------------------------------
	private void doOpen() {
		if (!frontLayer.getStyleClass().contains(STYLE_FRONT_UPLIFT))
			frontLayer.getStyleClass().add(STYLE_FRONT_UPLIFT);
		// A close still sliding would hide the back layer when it finishes.
		closeNav.stop();
		backLayer.setVisible(true);
		openNav.play();
		revealed = true;
		bxOpenClose.setText("V");
	}

	//-------------------------------------------------------------------
	private void doClose() {
		// closeNav has a fixed target of 0, so it brings the front layer back from wherever the
		// open slide left it.
		closeNav.play();
		revealed = false;
		bxOpenClose.setText("<");
	}

	//-------------------------------------------------------------------
	private void toggleOpenClose() {
		// Decides by the skin's own revealed flag, then keeps openProperty in step with it. A
		// disabled backdrop can still be closed but not opened.
		if (revealed)
			doClose();
		else {
			if (!getSkinnable().getBackdropDisabled())
				doOpen();
		}
		getSkinnable().openProperty().set(revealed);
	}

}
