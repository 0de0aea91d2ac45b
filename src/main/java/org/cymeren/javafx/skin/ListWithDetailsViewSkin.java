/*
 * Lays out a ListWithDetailsView as its selector node followed by a details area, inside a
 * ResponsiveBox. The details area has one ScrollPane per column, shown as side-by-side cards or as
 * tabs depending on the layout mode, and each one is filled by its column's value factory for the
 * selector's current item. A change of selector node, columns or layout mode rebuilds everything
 * through reLayout. A change of selection only swaps the ScrollPane contents through the
 * column-to-ScrollPane cache.
 */
package org.cymeren.javafx.skin;

import static java.lang.System.Logger.Level.DEBUG;
import static java.lang.System.Logger.Level.ERROR;
import static java.lang.System.Logger.Level.INFO;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.InvalidationListener;
import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SkinBase;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.ListWithDetailsView;
import org.cymeren.javafx.ListWithDetailsViewColumn;
import org.cymeren.javafx.ResponsiveControlManager;
import org.cymeren.javafx.layout.ResponsiveBox;

public class ListWithDetailsViewSkin<T> extends SkinBase<ListWithDetailsView<T>> {

	private final static System.Logger logger = JavaFXConstants.logger;

	private ResponsiveBox layout;
	private Parent details;
	/**
	 * Every layout pass writes an entry for each current column, so updateDataOnly can replace
	 * content without building new nodes.
	 */
	private Map<ListWithDetailsViewColumn<T>, ScrollPane> cache = new HashMap<ListWithDetailsViewColumn<T>, ScrollPane>();
	/** Sits on the selection of the current selector node only. */
	private ChangeListener<T> selectionListener = (ov,o,n) -> updateDataOnly();

	//-------------------------------------------------------------------
	public ListWithDetailsViewSkin(ListWithDetailsView<T> control) {
		super(control);
		// initLayout runs first, so the box exists before any listener can trigger reLayout.
		initLayout();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		layout = new ResponsiveBox();
		layout.setMaxSize(Double.MAX_VALUE,Double.MAX_VALUE);
		reLayout();
		
		getChildren().add(layout);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		getSkinnable().selectorNodeProperty().addListener( (ov,o,n) -> {
			// A replaced selector node takes over the selection listener so the details follow it.
			if (o!=null) o.getSelectionModel().selectedItemProperty().removeListener(selectionListener);
			if (n!=null) n.getSelectionModel().selectedItemProperty().addListener(selectionListener);
			reLayout();
		});
		getSkinnable().getColumns().addListener((InvalidationListener) observable -> reLayout());

		getSkinnable().getColumns().addListener((ListChangeListener<Object>) change -> reLayout());
		getSkinnable().layoutModeProperty().addListener( (v,o,n) -> reLayout());

		// A selector node present at construction gets the listener here, because the property
		// listener fires only on later replacements.
		if (getSkinnable().getSelectorNode()!=null) {
			getSkinnable().getSelectorNode().getSelectionModel().selectedItemProperty().addListener(selectionListener);
		}
		
		getSkinnable().prefHeightProperty().addListener( (ov,o,n) -> logger.log(INFO, "Pref Height changed to "+n));
	}

	//-------------------------------------------------------------------
	private void reLayout() {
		logger.log(DEBUG, "reLayout="+ResponsiveControlManager.getCurrentMode());
		// Children are rebuilt from scratch each time; the selector node is added again ahead of
		// the new details.
		layout.getChildren().clear();

		// Assigns the details field, so it has to run before details is added below.
		layoutDetails();

		if (getSkinnable().getSelectorNode()!=null)
			layout.getChildren().add(getSkinnable().getSelectorNode());

		logger.log(DEBUG, "DetailsNode = "+details);
		layout.getChildren().add(details);
	}
	
	//-------------------------------------------------------------------
	private void layoutDetails() {
		logger.log(DEBUG, "layoutDetails="+getSkinnable().getLayoutMode());
		
		// Any layout mode other than EXPANDED falls back to tabs.
		switch (getSkinnable().getLayoutMode()) {
		case EXPANDED:
			layoutDetailsExpanded();
			break;
		default:
			layoutDetailsAsTabs();
		}
	}

	//-------------------------------------------------------------------
	private void layoutDetailsExpanded() {
		T current=null;
		if (getSkinnable().getSelectorNode()!=null)
			current = getSkinnable().getSelectorNode().getSelectionModel().getSelectedItem();

		// Expanded mode: a row of cards, each with a title label above a ScrollPane that grows to
		// fill the card's height.
		HBox box = new HBox(20);
		box.setFillHeight(true);
		// Fill contents
		for (ListWithDetailsViewColumn<T> col : getSkinnable().getColumns()) {
			// A column without a value factory gets an empty ScrollPane; a null selection is still
			// passed to a factory that exists.
			Node columnContent = (col.getColumnValueFactory()!=null) ? col.getColumnValueFactory().call(current) : null;
			VBox column = new VBox(20);
			column.setStyle("-fx-min-width: 15em; -fx-max-width: 25em");
			column.getStyleClass().addAll("detail-card","item-details-stats");
			Label lbStats = new Label(col.getName());
			lbStats.getStyleClass().add("title");

			ScrollPane scrollStats = new ScrollPane();
			if (columnContent!=null)
				scrollStats.setContent(columnContent);
			scrollStats.setMaxHeight(Double.MAX_VALUE);
			scrollStats.setFitToWidth(true);
			VBox.setVgrow(scrollStats, Priority.ALWAYS);

			column.getChildren().addAll(lbStats, scrollStats);
			box.getChildren().add(column);

			// The ScrollPane, not the card, is cached, because a change of selection replaces only
			// its content.
			cache.put(col, scrollStats);
		}

		details = box;
	}

	//-------------------------------------------------------------------
	private void layoutDetailsAsTabs() {
		// Like the expanded layout, this works without a selector node and without value factories.
		T current = (getSkinnable().getSelectorNode()!=null) ? getSkinnable().getSelectorNode().getSelectionModel().getSelectedItem() : null;
		TabPane tabs = new TabPane();
		for (ListWithDetailsViewColumn<T> col : getSkinnable().getColumns()) {
			Node columnContent = (col.getColumnValueFactory()!=null) ? col.getColumnValueFactory().call(current) : null;
			// The content may be null, which leaves the tab empty.
			ScrollPane scroll = new ScrollPane(columnContent);
			scroll.setFitToWidth(true);
			scroll.setMaxHeight(Double.MAX_VALUE);
			Tab tab = new Tab(col.getName(), scroll);
			tabs.getTabs().add(tab);

			cache.put(col, scroll);
		}
		// When the control is already in a scene, the tab pane is capped at the scene's width.
		if (getSkinnable().getScene()!=null) {
			tabs.setMaxWidth(getSkinnable().getScene().getWidth());
		}
		details = tabs;
	}
	
	//-------------------------------------------------------------------
	private void updateDataOnly() {
		// Reached only through selectionListener, which sits only on a non-null selector node, so
		// the node exists here.
		T current = getSkinnable().getSelectorNode().getSelectionModel().getSelectedItem();
		
		for (ListWithDetailsViewColumn<T> col : getSkinnable().getColumns()) {
			Node columnContent = (col.getColumnValueFactory()!=null) ? col.getColumnValueFactory().call(current) : null;
			
			// Columns added since the last reLayout have no entry and are only logged.
			ScrollPane scroll = cache.get(col);
			if (scroll!=null) {
				scroll.setContent(columnContent);
			} else {
				logger.log(ERROR, "Found no cached scrollpane for column {0}", col.getName());
			}
		}
	}
	
}
