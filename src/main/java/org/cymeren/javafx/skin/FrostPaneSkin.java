/*
 * Gives the control a frosted-glass look with three layers: a blurred snapshot of the scene behind
 * its area, a dimming rectangle over that, and the content on top. A single visibleHeight value
 * drives the reveal. It is the y of both clip rectangles and the vertical shift of the content, so
 * the glass, dimmer and content show only below it. When the window is shown, the snapshot is
 * refreshed and visibleHeight animates from the full height to 0, sliding everything up into view.
 */
package org.cymeren.javafx.skin;

import java.lang.System.Logger;
import java.lang.System.Logger.Level;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.Bounds;
import javafx.geometry.Rectangle2D;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.SkinBase;
import javafx.scene.effect.BoxBlur;
import javafx.scene.effect.Effect;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

import org.cymeren.javafx.FrostPane;
import org.cymeren.javafx.JavaFXConstants;

@SuppressWarnings("exports")
public class FrostPaneSkin extends SkinBase<FrostPane> {
	
	private static final Logger logger = JavaFXConstants.logger;

	private static final Duration SLIDE_DURATION = Duration.seconds(0.4);
	private static final double BLUR_AMOUNT = 15.0;
	/**
	 * A box blur 15 pixels wide and 15 high, applied in 3 iterations.
	 */
	private static final Effect frostEffect = new BoxBlur(BLUR_AMOUNT, BLUR_AMOUNT, 3);
	
	private ImageView frostedBackground = new ImageView();
	private StackPane layout = new StackPane();
	private Timeline slideIn;
	private Timeline slideOut;
	/**
	 * Vertical offset of the reveal: at 0 the whole pane shows, and at the pane height none of it
	 * does.
	 */
	private DoubleProperty visibleHeight;
	
	private Rectangle clipShape, dimmerClipShape;

	//-------------------------------------------------------------------
	public FrostPaneSkin(FrostPane control) {
		super(control);
		initComponents();
		initLayout();
		initInteractivity();
		initAnimation();
		control.sceneProperty().addListener((ov,o,n) -> logger.log(Level.INFO, "Scene "+n));
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		frostedBackground = new ImageView();
		visibleHeight = new SimpleDoubleProperty(getSkinnable().getHeight());
		clipShape = new Rectangle(0, 0, getSkinnable().getWidth(), getSkinnable().getHeight());
		clipShape.yProperty().bind(visibleHeight);
		dimmerClipShape = new Rectangle(0, 0, getSkinnable().getWidth(), getSkinnable().getHeight());
		dimmerClipShape.yProperty().bind(visibleHeight);
		
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		// Dimming filler
		Rectangle filler = new Rectangle(0, 0, getSkinnable().getWidth(), getSkinnable().getHeight());
		// Width and height follow the control, while its clip lets only the part below
		// visibleHeight show.
		filler.getStyleClass().add("frost-pane-dimmer");
		filler.widthProperty().bind(getSkinnable().widthProperty());
		filler.heightProperty().bind(getSkinnable().heightProperty());
		filler.setClip(dimmerClipShape);
		dimmerClipShape.widthProperty().bind(filler.widthProperty());

		Pane frostPane = new Pane(frostedBackground);
		frostPane.setEffect(frostEffect);
		frostPane.setClip(clipShape);
		clipShape.widthProperty().bind(frostPane.widthProperty());
		
		layout = new StackPane();
		// Added in stacking order: the blurred glass at the bottom, the dimmer over it, and the
		// content on top.
		layout.getChildren().add(frostPane);
		layout.getChildren().add(filler);
		if (getSkinnable().getContent()!=null)
			layout.getChildren().add(getSkinnable().getContent());
		
		logger.log(Level.DEBUG,"Layers: "+layout.getChildren());
		getChildren().add(layout);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		if (getSkinnable().getScene()!=null && getSkinnable().getScene().getWindow()!=null) {
			// Slide-in is only wired up if the control already has a scene in a window when the skin
			// is built. It is added beside any shown-handler the window has.
			getSkinnable().getScene().getWindow().addEventHandler(WindowEvent.WINDOW_SHOWN, ev -> performSlideIn());
		}
		getSkinnable().contentProperty().addListener((ov,o,n) -> {
			if (o!=null) {
				layout.getChildren().remove(o);
				o.translateYProperty().unbind();
			}
			if (n!=null) {
				layout.getChildren().add(n);
				n.translateYProperty().bind(visibleHeight);
			}
		});
		if (getSkinnable().getContent()!=null)
			getSkinnable().getContent().translateYProperty().bind(visibleHeight);
		
		getSkinnable().widthProperty().addListener( (ov,o,n) -> updateFrostedBackground());
		getSkinnable().heightProperty().addListener( (ov,o,n) -> {
			updateFrostedBackground();
			// Only the clip heights follow the control here; the y of each clip stays bound to
			// visibleHeight.
			clipShape.setHeight((Double) n);
			dimmerClipShape.setHeight((Double) n);
		});
	}
	
	//-------------------------------------------------------------------
	private void initAnimation() {
		// slideIn ends with visibleHeight at 0, the fully shown state; slideOut's end value is the
		// control height read when the skin is built.
		slideIn = new Timeline( 
				new KeyFrame(SLIDE_DURATION, new KeyValue(visibleHeight, 0))
			);
		slideOut= new Timeline( 
				new KeyFrame(SLIDE_DURATION, new KeyValue(visibleHeight, getSkinnable().getHeight()))
			);
	}
	
	//-------------------------------------------------------------------
	private void updateFrostedBackground() {
		// Create snapshot for frost effect: the scene behind the control, over the control's area
		layout.setVisible(false);
		// The layers were hidden just above so that the snapshot shows only what lies behind them;
		// they are shown again once the image is taken.
		SnapshotParameters params = new SnapshotParameters();
		// The viewport is the control's area in scene coordinates, so a control at scene position
		// (50, 80) sized 200 by 100 captures the root over x 50 to 250 and y 80 to 180. This needs
		// the control to be in a scene.
		Bounds area = getSkinnable().localToScene(getSkinnable().getLayoutBounds());
		params.setViewport(new Rectangle2D(area.getMinX(), area.getMinY(), area.getWidth(), area.getHeight()));
		Image frostImage = getSkinnable().getScene().getRoot().snapshot(params, null);
		frostedBackground.setImage(frostImage);
		layout.setVisible(true);
	}
	
	//-------------------------------------------------------------------
	private void performSlideIn() {
		logger.log(Level.INFO,"performSlideIn");
		
		updateFrostedBackground();
		// Starting at the full height pushes the content and both clips out of view before the 0.4
		// s slide back to 0.
		visibleHeight.set(layout.getHeight());
		if (getSkinnable().getContent()!=null)
			getSkinnable().getContent().setVisible(true);
		slideIn.play();
	}

}
