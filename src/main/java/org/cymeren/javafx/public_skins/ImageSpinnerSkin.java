/*
 * Shows a Spinner's value as an image between decrement and increment buttons, with a ChoiceBox
 * below listing the possible values. refresh takes those values from the spinner's value factory:
 * the list of a ListSpinnerValueFactory, or a list generated from an IntegerSpinnerValueFactory's
 * range. Listeners keep the spinner value, the ChoiceBox and the selectedItem property in step,
 * sharing the lock flag so that a value pushed by one listener is not echoed back by the others.
 * updateImage applies imageConverter to the spinner value and stores the image's pixel size, which
 * recalculateFit scales to fit the control's preferred size minus the buttons and the ChoiceBox.
 */
package org.cymeren.javafx.public_skins;

import static java.lang.System.Logger.Level.ERROR;
import static java.lang.System.Logger.Level.INFO;
import static java.lang.System.Logger.Level.WARNING;

import java.lang.System.Logger.Level;
import java.util.function.Function;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.SkinBase;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.SpinnerValueFactory.IntegerSpinnerValueFactory;
import javafx.scene.control.SpinnerValueFactory.ListSpinnerValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.SymbolIcon;

public class ImageSpinnerSkin<T> extends SkinBase<Spinner<T>> {
	
	private static System.Logger logger = JavaFXConstants.logger;

	private Button btnDec, btnInc;
	private ImageView iView;
	private ChoiceBox<T> cbValues;
	
	/**
	 * While this holds null, updateImage changes the image only when the spinner value is null,
	 * clearing it.
	 */
	private ObjectProperty<Function<T,Image>> imageConverter = new SimpleObjectProperty<>();
	private ObjectProperty<StringConverter<T>> nameConverter = new SimpleObjectProperty<>();
	private ObservableList<T> items = FXCollections.observableArrayList();
	/**
	 * Selection mirrored to and from the ChoiceBox; the second constructor may replace it with a
	 * caller's property.
	 */
	private ObjectProperty<T> selectedItem = new SimpleObjectProperty<>();
	
	private transient VBox layout;
	private transient HBox pane;
	
	// At least 1 like in updateImage, so recalculateFit never divides by zero before an image was set
	private double requestedWidth = 1;
	private double requestedHeight = 1;
	
	/**
	 * Set while one listener pushes a value into another component, so listeners fired by that
	 * push return at once.
	 */
	private boolean lock;

	//-------------------------------------------------------------------
	public ImageSpinnerSkin(Spinner<T> control) {
		super(control);
		
		initComponents();
		initLayout();
		initInteractivity();
		refresh();
	}
	
	//-------------------------------------------------------------------
	public ImageSpinnerSkin(Spinner<T> control,
			ObjectProperty<Function<T, Image>> imageConverter,
			ObjectProperty<StringConverter<T>> nameConv,
			ObservableList<T> itemsProp, ObjectProperty<T> selectedItemProp) {
		super(control);
		
		// These are the caller's own property objects, so later changes made by the caller reach
		// this skin and writes made here reach the caller.
		this.imageConverter = imageConverter;
		this.nameConverter  = nameConv;
		this.items = itemsProp;
		if (selectedItemProp!=null)
			this.selectedItem = selectedItemProp;

		initComponents();
		initLayout();
		initInteractivity();
		refresh();
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		cbValues= new ChoiceBox<>();
		// Bound, so the ChoiceBox follows later changes to the name converter.
		cbValues.converterProperty().bind(nameConverter);
		
		btnDec  = new Button(null, new SymbolIcon("back"));
		btnInc  = new Button(null, new SymbolIcon("forward"));
		
		iView   = new ImageView();
		// Default fit box of 200 by 200, replaced by the control's preferred size where that is
		// already set when the skin is created.
		iView.setFitHeight(200);
		iView.setFitWidth(200);
		if (getSkinnable().getPrefHeight()>0) {
			logger.log(WARNING, "ImageSpinnerSkin: setHeight: "+getSkinnable().getPrefHeight());
			iView.setFitHeight(getSkinnable().getPrefHeight());
		}
		if (getSkinnable().getPrefWidth()>0) {
			logger.log(WARNING, "ImageSpinnerSkin: setWidth: "+getSkinnable().getPrefWidth());
			iView.setFitWidth(getSkinnable().getPrefWidth());
		}
		iView.setPreserveRatio(true);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		pane = new HBox(5, btnDec, iView, btnInc);
		HBox.setHgrow(iView, Priority.ALWAYS);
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
		if (selectedItem!=null) {
			selectedItem.addListener( (ov,o,n) -> {
				if (lock) return;
				lock = true;
				cbValues.setValue(n);
				lock = false;
			});
		}
		// Identity comparison, so only a different object is written to selectedItem.
		cbValues.valueProperty().addListener( (ov,o,n) -> {
			if (lock) return;
			lock = true;
			logger.log(Level.INFO, "cbValues is now {0}, parent is {1}", n, selectedItem.get());
			if (n!=selectedItem.get()) {
				selectedItem.set(n);
			}
			lock=false;
		});
		
		// Both preferred size listeners rescale the stored image size to the new space.
		getSkinnable().prefHeightProperty().addListener( (ov,o,n) -> {
			recalculateFit();
			logger.log(INFO, "ImageSpinnerSkin: layout pref height changed to "+n+" - Fit now "+iView.getFitWidth()+"x"+iView.getFitHeight());
		});
		getSkinnable().prefWidthProperty().addListener( (ov,o,n) -> {
			recalculateFit();
			logger.log(INFO, "ImageSpinnerSkin: layout pref width changed to "+n+" - Fit now "+iView.getFitWidth()+"x"+iView.getFitHeight()+" - pref now "+getSkinnable().getPrefWidth()+"x"+getSkinnable().getPrefHeight());
		});
		// Handles changes from buttons, swipes or outside code; skipped while lock is set, as when
		// the ChoiceBox selection listener set the value and updates the image itself.
		getSkinnable().valueProperty().addListener( (ov,o,n) -> {
			if (lock) return;
			if (cbValues.getValue()!=n) {
				cbValues.setValue(n);
				updateImage();
			}
		});
		
		btnDec.setOnAction(ev -> getSkinnable().decrement());
		btnInc.setOnAction(ev -> {
			getSkinnable().increment();
		});
		
		getSkinnable().setOnSwipeLeft(ev -> { 
				logger.log(WARNING, "ImageSpinnerSkin: swipeLeft"); 
				getSkinnable().increment();
		});
		getSkinnable().setOnSwipeRight(ev -> { 
			logger.log(WARNING, "ImageSpinnerSkin: swipeRight"); 
			getSkinnable().decrement();
		});

		layout.sceneProperty().addListener( (ov,o,n) -> {
			if (n!=null) {
				if (getSkinnable().getPrefWidth()>0)
					iView.setFitWidth(getSkinnable().getPrefWidth()-10-btnDec.getWidth()-btnInc.getWidth());
			}
		});
		
		cbValues.getSelectionModel().selectedItemProperty().addListener((ov,o,n) -> 
		{
			if (lock) return;
			// Returns early when the selection already equals the spinner value, as after refresh
			// reselects the current value.
			if (getSkinnable().getValueFactory().getValue()==n)
				return;
			lock=true;
			// The finally block releases lock even if setting the value throws, otherwise every
			// synchronizing listener would stay disabled.
			try {
				if (n!=null) {
					SpinnerValueFactory<T> fact = getSkinnable().getValueFactory();
					logger.log(Level.WARNING, "Selection changed to {0} , old={1}", n, fact.getValue());
					if (fact.getValue()!=n) {
						getSkinnable().getValueFactory().setValue(n);
						updateImage();
					}
				} else
					logger.log(Level.WARNING, "Selection in spinner cleared, which cannot be displayed");
			} finally {
				lock =false;
			}
		});

		getSkinnable().valueFactoryProperty().addListener((ov,o,n) -> {
			logger.log(Level.ERROR, "valueFactory changed to "+n);
			// A new factory can bring a different list or range, so the ChoiceBox items are
			// rebuilt.
			refresh();
		});
	}

	//-------------------------------------------------------------------
	private void renewValueFactory() {
	}
	
	//-------------------------------------------------------------------
	private void recalculateFit() {
		double bestW = requestedWidth;
		double bestH = requestedHeight;
		// How much is possible 
		double possW = getSkinnable().getPrefWidth()-btnDec.getWidth()-btnInc.getWidth()-10;
		// Subtracts at least 20 for the ChoiceBox even while it reports a smaller height, plus the
		// 5-pixel VBox gap.
		double possH = getSkinnable().getPrefHeight()-Math.max(20,cbValues.getHeight())-5;
		// How must we resize. An unset preferred dimension doesn't bound the image.
		double resizeW = (getSkinnable().getPrefWidth()>0) ? possW / bestW : Double.POSITIVE_INFINITY;
		double resizeH = (getSkinnable().getPrefHeight()>0) ? possH / bestH : Double.POSITIVE_INFINITY;
		// The smaller factor wins so both sides fit. Example: preferred 300x250, buttons 40 wide
		// each, ChoiceBox 25 high, image 400x200: possible 210x220, factors 0.525 and 1.1, fit
		// 210x105.
		double resize = Math.min(resizeW, resizeH);
		// With neither set, the fit stays as it is.
		if (Double.isInfinite(resize))
			return;
		logger.log(System.Logger.Level.DEBUG, "Ideal: "+bestW+"x"+bestH+", possible="+possW+"x"+possH+"  resizes="+resizeW+"x"+resizeH+" => "+resize);
		// Calculate new size
		double resizedW = bestW * resize;
		double resizedH = bestH * resize;
		
		logger.log(System.Logger.Level.DEBUG, "Result "+resizedW+"x"+resizedH);
		
		iView.setFitWidth(resizedW);
		iView.setFitHeight(resizedH);
	}

	//-------------------------------------------------------------------
	private void refresh() {
		T current = getSkinnable().getValue();
		logger.log(ERROR,"refresh {0}",current);
		SpinnerValueFactory<T> valueFactory = getSkinnable().getValueFactory();
		if (valueFactory instanceof ListSpinnerValueFactory) {
			logger.log(WARNING, "Replacing data with "+((ListSpinnerValueFactory)valueFactory).getItems());
			cbValues.setItems( ((ListSpinnerValueFactory)valueFactory).getItems() );
		} else if (valueFactory instanceof IntegerSpinnerValueFactory) {
			IntegerSpinnerValueFactory fact = (IntegerSpinnerValueFactory)valueFactory;
			// Fills the ChoiceBox from min to max in steps, e.g. min 0, max 10, step 3 gives 0, 3,
			// 6, 9. The cast assumes T is Integer. A fresh list, so no other list is written to.
			cbValues.setItems(FXCollections.observableArrayList());
			for (int i=fact.getMin(); i<=fact.getMax(); i+=fact.getAmountToStepBy())
				cbValues.getItems().add((T) Integer.valueOf(i));
		}
		// Selects the spinner's current value again in the replaced list.
		cbValues.getSelectionModel().select(current);
		logger.log(ERROR, "select again: "+current+" with factory "+valueFactory);
		updateImage();
		layout.requestLayout();
	}
	
	//-------------------------------------------------------------------
	private void updateImage() {
		// A null value clears the image but keeps the last stored size for recalculateFit.
		if (getSkinnable().getValue()==null) {
			iView.setImage(null);
		} else if (imageConverter.get()!=null) {
			Image img = imageConverter.get().apply( getSkinnable().getValue() );
			if (img!=null) {
				// A load error is only logged; the image is still shown and its size stored.
				if (img.getException()!=null) {
					logger.log(Level.ERROR, "Failed reading image: "+img.getException()+"\b for "+getSkinnable().getValue());
				}
				requestedWidth =img.getWidth();
				// Clamped to at least 1, because an image that has not finished loading reports 0.
				// That would make the division in recalculateFit divide by zero.
				if (requestedWidth<1) requestedWidth = 1;
				requestedHeight=img.getHeight();
				if (requestedHeight<1) requestedHeight = 1;
				iView.setImage(img);
			}
		}	
	}
}
