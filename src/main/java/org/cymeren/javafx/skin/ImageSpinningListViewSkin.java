/*
 * Shows one item of an ImageSpinningListView at a time as an image between back and forward
 * buttons, with a ChoiceBox below listing all the items. The control's selection model holds the
 * current item. The buttons and swipes step the control, the ChoiceBox selects into the model, and
 * model changes flow back into the ChoiceBox and the image. The lock flag keeps these two-way
 * updates from echoing. refresh rebuilds the ChoiceBox from the control's items, updateImage turns
 * the selected item into an image or shows the placeholder, and recalculateFit scales the image
 * view to the control's preferred size using the last image's dimensions.
 */
package org.cymeren.javafx.skin;

import static java.lang.System.Logger.Level.DEBUG;
import static java.lang.System.Logger.Level.ERROR;
import static java.lang.System.Logger.Level.WARNING;

import javafx.collections.ListChangeListener;
import javafx.collections.MapChangeListener;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionModel;
import javafx.scene.control.SkinBase;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.cymeren.javafx.ImageSpinningListView;
import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.SymbolIcon;

public class
        ImageSpinningListViewSkin<T> extends SkinBase<ImageSpinningListView<T>> {

	/**
	 * Key in the control's properties map; a change under this key makes the skin reload the item
	 * names and the image, after which the skin resets the key to FALSE.
	 */
	public static final String REFRESH_NAMES = "ImageSpinningRefreshNames";

	private static System.Logger logger = JavaFXConstants.logger;

	private Button btnDec;
	private ImageView iView;
	private Button btnInc;
	private ChoiceBox<T> cbValues;
	/**
	 * Holds the placeholder node beneath the image view; updateImage makes one or the other
	 * visible.
	 */
	private StackPane placeholderImageStack;

	private transient VBox layout;
	private transient HBox pane;

	/** The loaded image's size; 1x1 until an image loaded, as for images that report no size. */
	private double requestedWidth = 1;
	private double requestedHeight = 1;

	/** Sits on the control's current items list only. */
	private ListChangeListener<Object> itemsListener = change -> refresh();

	/**
	 * Set while the skin itself is changing one of the two selections, so the listener on the
	 * other side returns early instead of writing the value back.
	 */
	private boolean lock;

	//-------------------------------------------------------------------
	public ImageSpinningListViewSkin(ImageSpinningListView<T> control) {
		// Order matters: the components must exist before initLayout places them, and the layout
		// must exist before initInteractivity adds a listener to it. refresh then fills the
		// ChoiceBox and the image.
		super(control);
		initComponents();
		initLayout();
		initInteractivity();

		refresh();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		placeholderImageStack = new StackPane();
		placeholderImageStack.setMinWidth(200);
		placeholderImageStack.setMinHeight(200);
		cbValues   = new ChoiceBox<T>();
		cbValues.setConverter(new StringConverter<T>() {
			@Override
			public String toString(T value) {
				// The control's converter is looked up on every call, so a new converter shows
				// once refresh has re-run.
				Callback<T, String> converter = getSkinnable().getStringConverter();
				if (converter!=null) {
					return converter.call(value);
				} else {
					// Without a converter, items show as String.valueOf, so a null item displays
					// as "null".
					return String.valueOf(value);
				}
			}

			@Override
			public T fromString(String string) {
				return null;
			}
		});

		btnDec = new Button(null, new SymbolIcon("back"));
		btnInc = new Button(null, new SymbolIcon("forward"));
		iView  = new ImageView();
		// Default fit box of 200x200, replaced in each dimension by any positive preferred size of
		// the control.
		iView.setFitHeight(200);
		iView.setFitWidth(200);
		if (getSkinnable().getPrefHeight()>0) {
			logger.log(WARNING, "setHeight: "+getSkinnable().getPrefHeight());
			iView.setFitHeight(getSkinnable().getPrefHeight());
		}
		if (getSkinnable().getPrefWidth()>0) {
			logger.log(WARNING, "setWidth: "+getSkinnable().getPrefWidth());
			iView.setFitWidth(getSkinnable().getPrefWidth());
		}
		// With the ratio kept, the image fits inside the fit box and reaches only its tighter
		// dimension.
		iView.setPreserveRatio(true);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		updateStack();

		// A spacing of 5 leaves two gaps around the image, which is the 10 subtracted in the width
		// calculations.
		pane = new HBox(5, btnDec, placeholderImageStack, btnInc);
		HBox.setHgrow(placeholderImageStack, Priority.ALWAYS);
		pane.setFillHeight(true);
		pane.setMaxWidth(Double.MAX_VALUE);
		pane.setAlignment(Pos.CENTER);

		layout = new VBox(5, pane, cbValues);
		layout.setAlignment(Pos.TOP_CENTER);
		layout.setFillWidth(true);
		layout.setMaxWidth(Double.MAX_VALUE);
		VBox.setVgrow(pane, Priority.ALWAYS);
		getSkinnable().getStyleClass().add("image-spinner");

		getChildren().add(layout);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// Mirrors a selection made on the control into the ChoiceBox; the lock stops the ChoiceBox
		// listener from selecting it back.
		getSkinnable().getSelectionModel().selectedItemProperty().addListener( (observable,oldValue,newValue) -> {
			if (lock) return;
			lock=true;
			cbValues.setValue(newValue);
			lock=false;
		});

		// A new items list takes over the list listener.
		getSkinnable().itemsProperty().addListener( (observable,oldValue,newValue) -> {
			// Moving the listener keeps it on the current list only, so edits to a replaced list
			// no longer refresh the skin.
			oldValue.removeListener(itemsListener);
			newValue.addListener(itemsListener);
			refresh();
		});

		getSkinnable().getItems().addListener(itemsListener);

		cbValues.getSelectionModel().selectedItemProperty().addListener( (observable,oldValue,newValue) -> {
			SelectionModel<T> model = getSkinnable().getSelectionModel();
			if (lock) return;
			// When both are null or both are the same item there is nothing to select, which
			// avoids a redundant select and image reload.
			if (model.getSelectedItem()==null && newValue==null)
                return;
            if (model.getSelectedItem() != null && model.getSelectedItem().equals(newValue))
                return;
			lock=true;
			try {
				// The lock stays held during select, so the control-selection listeners return
				// early; that is why updateImage is called here directly.
				model.select(newValue);
				updateImage();
			} finally {
				lock=false;
			}
		});

		getSkinnable().getProperties().addListener(new MapChangeListener<Object, Object>() {
			@Override
			public void onChanged(Change<? extends Object, ? extends Object> change) {
				if (String.valueOf(change.getKey()).equals(REFRESH_NAMES)) {
					refresh();
					// Putting FALSE under the key is itself a change to the map, and it arrives
					// back in this listener.
					getSkinnable().getProperties().put(REFRESH_NAMES, Boolean.FALSE);
				} else
					logger.log(WARNING, "Unhandled property change: "+change);
			}
		});

		getSkinnable().prefHeightProperty().addListener( (observable,oldValue,newValue) -> {
			// Any change to a preferred size rescales the image view from the last image's size.
			recalculateFit();
			logger.log(DEBUG, "ImageSpinnerSkin: layout pref height changed to "+newValue+" - Fit now "+iView.getFitWidth()+"x"+iView.getFitHeight());
		});
		getSkinnable().prefWidthProperty().addListener( (observable,oldValue,newValue) -> {
			recalculateFit();
			logger.log(DEBUG, "ImageSpinnerSkin: layout pref width changed to "+newValue+" - Fit now "+iView.getFitWidth()+"x"+iView.getFitHeight()+" - pref now "+getSkinnable().getPrefWidth()+"x"+getSkinnable().getPrefHeight());
		});

		// Runs after the listener above has already synced the ChoiceBox and released the lock, so
		// the identity check usually skips setValue and this call mainly reloads the image.
		getSkinnable().getSelectionModel().selectedItemProperty().addListener( (observable,oldValue,newValue) -> {
			if (lock) return;
			lock=true;
			try {
				if (cbValues.getValue()!=newValue)
					cbValues.setValue(newValue);
				updateImage();
			} finally {
				lock=false;
			}

		});

		// The buttons only call increment and decrement; the resulting change of selection updates
		// the ChoiceBox and the image through the listeners above.
		btnDec.setOnAction(event -> getSkinnable().decrement());
		btnInc.setOnAction(event -> getSkinnable().increment());

		getSkinnable().setOnSwipeLeft(event -> {
			logger.log(WARNING,"ImageSpinnerSkin: swipeLeft");
			getSkinnable().increment();
		});
		getSkinnable().setOnSwipeRight(event -> {
			logger.log(WARNING,"ImageSpinnerSkin: swipeRight");
			getSkinnable().decrement();
		});
		layout.sceneProperty().addListener((observable,oldValue,newValue) -> {
			if (newValue!=null) {
				// Once in a scene, fit the image width between the two buttons
				if (getSkinnable().getPrefWidth()>0) {
					// Example: a preferred width of 300 with two 40-wide buttons gives a fit width
					// of 300 - 10 - 40 - 40 = 210.
					iView.setFitWidth(getSkinnable().getPrefWidth()-10-btnDec.getWidth()-btnInc.getWidth());
				}
			}
		});

		getSkinnable().stringConverterProperty().addListener((observable,oldValue,newValue) -> refresh());
		// The new placeholder node keeps its own visibility until the next updateImage sets it.
		getSkinnable().placeholderProperty().addListener((observable,oldValue,newValue) -> updateStack());
	}

	//-------------------------------------------------------------------
	private void recalculateFit() {
        double bestW = requestedWidth;
        double bestH = requestedHeight;
        // Width left beside both buttons and the two gaps; height left above the ChoiceBox
        // (counted as at least 20) and the 5-pixel spacing.
        double possW = getSkinnable().getPrefWidth() -btnDec.getWidth()-btnInc.getWidth()-10;
        double possH = getSkinnable().getPrefHeight()-Math.max(20,cbValues.getHeight())-5;

        // An unset preferred dimension doesn't bound the image; with neither set the fit stays.
        double resizeW = (getSkinnable().getPrefWidth()>0) ? possW/bestW : Double.POSITIVE_INFINITY;
        double resizeH = (getSkinnable().getPrefHeight()>0) ? possH/bestH : Double.POSITIVE_INFINITY;

        // Example: a 400x300 image, preferred size 300x250, 40-wide buttons and a 25-high
        // ChoiceBox give possW 210 and possH 220. That makes resizeW 0.525 and resizeH about
        // 0.733, so 0.525 wins and the fit becomes 210x157.5. With only one preferred size set,
        // the other ratio is infinite and the set one decides.
        double resize = Math.min(resizeW, resizeH);
        if (Double.isInfinite(resize))
            return;
        logger.log(DEBUG, "Ideal: "+bestW+"x"+bestH+", possible="+possW+"x"+possH+"  resizes="+resizeW+"x"+resizeH+" => "+resize);

        // Scaling both sides by the same factor keeps the image's ratio.
        double resizedW = bestW * resize;
        double resizedH = bestH * resize;

        logger.log(DEBUG, "Result "+resizedW+"x"+resizedH);

        iView.setFitWidth(resizedW);
        iView.setFitHeight(resizedH);
	}

	//-------------------------------------------------------------------
	private void refresh() {
		T current = getSkinnable().getSelectionModel().getSelectedItem();
        logger.log(DEBUG, "refresh: {0} and {1} items total", current, getSkinnable().getItems().size());

		// Clearing the items also clears the ChoiceBox selection; without the lock, its listener
		// would push that change into the control's selection model.
		lock=true;
		try {
			cbValues.getItems().clear();
			cbValues.getItems().addAll(getSkinnable().getItems());
			cbValues.getSelectionModel().select(current);
		} finally {
			lock=false;
		}
		// The image is reloaded even when the selection is unchanged, so a new items list or
		// converter is reflected too.
		updateImage();
		layout.requestLayout();
	}

	//-------------------------------------------------------------------
	private void updateImage() {
		T current = getSkinnable().getSelectionModel().getSelectedItem();
		Callback<T, Image> imageConverter = getSkinnable().getImageConverter();

		// With no selection, the image is hidden and every other child of the stack, that is the
		// placeholder, is shown.
		if (current==null) {
			iView.setImage(null);
			iView.setVisible(false);
			placeholderImageStack.getChildren().forEach(node -> {
				if (node!=iView)
					node.setVisible(true);
			});
		} else if (imageConverter!=null) {
			Image img = imageConverter.call(current);
			if (img!=null) {
				// An image that failed to load is still set on the view; the failure is only
				// logged.
				if (img.getException()!=null)
					logger.log(ERROR, "Failed reading image: "+img.getException()+"\b for "+current);

				// Remember the image size as ideal size for fitting
				requestedWidth = img.getWidth();
				// Clamped to at least 1 so the ratios in recalculateFit stay finite for images that
				// report no size.
				if (requestedWidth<1) requestedWidth=1;
				requestedHeight= img.getHeight();
				if (requestedHeight<1) requestedHeight=1;

				// Only the image and the visibility change here; the fit is recomputed only when a
				// preferred size changes.
				iView.setImage(img);
				iView.setVisible(true);
				placeholderImageStack.getChildren().forEach(node -> {
					if (node!=iView)
						node.setVisible(false);
				});
			} else {
				// A converter returning null hides the image and shows the placeholder. With no
				// converter at all, nothing here changes.
				iView.setImage(null);
				iView.setVisible(false);
				placeholderImageStack.getChildren().forEach(node -> {
					if (node!=iView)
						node.setVisible(true);
				});
			}
		}
	}

	//-------------------------------------------------------------------
	private void updateStack() {
		// A wrapping default label, used unless the control supplies its own placeholder.
		Node placeholder = new Label("No image available");
		((Label)placeholder).setWrapText(true);
		if (getSkinnable().getPlaceholder()!=null) {
			placeholder = getSkinnable().getPlaceholder();
		}
		// setAll drops any earlier placeholder; the image view goes last, so the StackPane draws
		// it on top.
		placeholderImageStack.getChildren().setAll(placeholder, iView);
	}

}
