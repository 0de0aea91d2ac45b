/*
 * Renders a TableView as a GridPane: each table column becomes one grid column and each item one
 * grid row of cells made by that column's cell factory, plus an optional header row, full-width
 * labels for HeaderLine items and optional full-width data nodes under items. rebuildAll clears
 * the grid and the item-to-row map, creates one TableRow per item, then has rebuildColumn fill
 * each column in order. Listeners on the columns, the items list, the items property and
 * centerAfter call rebuildAll again, so each change recreates every node. Hover and selection are
 * shown by switching the "rowhover" and "selected" pseudo-classes on all grid cells that share a
 * TableRow.
 */
package org.cymeren.javafx.public_skins;

import java.lang.System.Logger.Level;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.ListChangeListener;
import javafx.collections.MapChangeListener;
import javafx.css.PseudoClass;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.util.Callback;

import org.cymeren.javafx.JavaFXConstants;
import org.cymeren.javafx.skin.SkinProperties;

public class GridPaneTableViewSkin<S> extends SkinBase<TableView<S>> {

	/**
	 * Items implementing this get no cells; column 0 draws getName as one label spanning all grid
	 * columns in that item's row.
	 */
	public interface HeaderLine {
		public String getName();
	}
	
	/**
	 * Key in the control's properties map; the first listener in initInteractivity answers any
	 * change to it by putting Boolean.FALSE under it.
	 */
	private final static String REFRESH_PROPERTY = "recreateKey";
	/**
	 * Key in a column's properties map whose value must be an HPos; it replaces the default RIGHT
	 * alignment of that grid column, and any other type fails the cast in rebuildColumn.
	 */
	public final static String ALIGNMENT_OVERWRITE_PROPERTY = "alignmentOverwrite";

	protected final static System.Logger logger = JavaFXConstants.logger;

	//-------------------------------------------------------------------
	private boolean showHeader;
	protected GridPane grid;
	/**
	 * Maps each item to its TableRow; being a HashMap, items that are equal share one row and
	 * therefore one hover and selection state.
	 */
	protected Map<S, TableRow<S>> rows;
	/**
	 * Row under the mouse; its listener moves the "rowhover" pseudo-class from the old row's cells
	 * to the new row's cells.
	 */
	protected ObjectProperty<TableRow<S>> highlightRow;
	
	/**
	 * Optional; when it returns a node for an item, that node gets its own grid row directly below
	 * the item, spanning all columns.
	 */
	protected Callback<S, Node> dataLineFactory;
	/**
	 * Cells of columns whose index is greater than this are centered, so the default 0 centers all
	 * columns but the first; a change rebuilds the grid.
	 */
	private IntegerProperty centerAfter = new SimpleIntegerProperty(0);

	//-------------------------------------------------------------------
	public GridPaneTableViewSkin(TableView<S> control, boolean showHeader) {
		super(control);
		this.showHeader = showHeader;
		rows = new HashMap<S, TableRow<S>>();
		highlightRow = new SimpleObjectProperty<TableRow<S>>();

		initComponents();
		initLayout();
		initInteractivity();
		// Runs last, once grid and listeners exist; rebuildColumn reads both grid and rows.
		rebuildAll();
	}

	//-------------------------------------------------------------------
	public GridPaneTableViewSkin(TableView<S> control, boolean showHeader, Callback<S, Node> dataFactory) {
		this(control, showHeader);
		this.dataLineFactory = dataFactory;
		// The delegated constructor already built the grid while dataLineFactory was still null,
		// so this second rebuild is what adds the data lines.
		rebuildAll();
	}

	//-------------------------------------------------------------------
	protected void initComponents() {
		grid = new GridPane();
		grid.setGridLinesVisible(true);
	}

	//-------------------------------------------------------------------
	protected void initLayout() {
		getChildren().add(grid);
	}

	//-------------------------------------------------------------------
	protected void initInteractivity() {
		/*
		 * List of columns changes
		 */
		ListChangeListener<TableColumn<S,?>> colList = new ListChangeListener<TableColumn<S,?>>() {

			@Override
			public void onChanged(javafx.collections.ListChangeListener.Change<? extends TableColumn<S, ?>> change) {
				while (change.next()) {
					if (change.wasAdded()) {
					}
					rebuildAll();
				}
			}
		};
		getSkinnable().getColumns().addListener(colList);

		/*
		 * List of items changes
		 */
		ListChangeListener<S> itemList = new ListChangeListener<S>() {
			@Override
			public void onChanged(ListChangeListener.Change<? extends S> change) {
				rebuildAll();
			}};
		getSkinnable().getItems().addListener(itemList);
		// The list listener was registered only on the list present at construction, so a replaced
		// list must be unhooked and the new one hooked and drawn.
		getSkinnable().itemsProperty().addListener( (ov,o,n) -> {
			if (o!=null) o.removeListener(itemList);
			if (n!=null) { n.addListener(itemList); rebuildAll(); }
		});
		
		/*
		 * "hover" highlighting
		 */
		highlightRow.addListener((ov,o,n) -> {
			// getCellsOfRow matches by identity, so this reaches exactly the cells that
			// rebuildColumn attached to that TableRow.
			if (o!=null) getCellsOfRow(o).forEach( cell -> cell.pseudoClassStateChanged(PseudoClass.getPseudoClass("rowhover"), false) );
			if (n!=null) getCellsOfRow(n).forEach( cell -> cell.pseudoClassStateChanged(PseudoClass.getPseudoClass("rowhover"), true) );
		});
		
		// Selection changed
		getSkinnable().getSelectionModel().selectedItemProperty().addListener((ov,o,n) -> {
			logger.log(Level.WARNING, "selectedItem: "+n);
			if (o!=null) { 
				// The selected item is looked up in rows to find the TableRow whose cells carry
				// the pseudo-class.
				getCellsOfRow(rows.get(o)).forEach( cell -> cell.pseudoClassStateChanged(PseudoClass.getPseudoClass("selected"), false) );
			}
			if (n!=null) getCellsOfRow(rows.get(n)).forEach( cell -> cell.pseudoClassStateChanged(PseudoClass.getPseudoClass("selected"), true) );
			logger.log(Level.WARNING, "LEAVE selectedItem: "+n);
		});
		
		grid.prefWidthProperty().bind(getSkinnable().prefWidthProperty());
		
		// Listen for changes in properties map
		getSkinnable().getProperties().addListener(new MapChangeListener<Object, Object>() {

			@Override
			public void onChanged(javafx.collections.MapChangeListener.Change<? extends Object, ? extends Object> change) {
				if (String.valueOf(change.getKey()).equals(REFRESH_PROPERTY)) {
					logger.log(Level.TRACE, "Refresh");
					getSkinnable().getProperties().put(REFRESH_PROPERTY, Boolean.FALSE);
				}				
			}
		});
		
		centerAfter.addListener( (ov,o,n) -> rebuildAll());
		getSkinnable().getProperties().addListener(propertiesMapListener);
	}
	
	//-------------------------------------------------------------------
	private Collection<TableCell<S,?>> getCellsOfRow(TableRow<S> row) {
		// Scans every grid child, so the cost grows with the number of cells; as a side effect
		// each matching cell's inline style is set back to its column's style.
		List<TableCell<S,?>> ret = new ArrayList<TableCell<S,?>>();
		for (Node node : grid.getChildren()) {
			if (node instanceof TableCell) {
				if (((TableCell)node).getTableRow()==row) {
					((TableCell)node).setStyle( ((TableCell)node).getTableColumn().getStyle());
					ret.add((TableCell)node);
				}
			}
		}
		return ret;
	}
	
	//--------------------------------------------------------------------
	private <T> void rebuildColumn(TableColumn<S,T> col, int x) {
		if (col==null)
			return;
		int y = -1;
		
		// Header
		if (showHeader) {
			y = 0;
			Label lbHead = new Label(col.getText(), col.getGraphic());
			lbHead.getStyleClass().addAll("table-head","base");
			lbHead.textProperty().bind(col.textProperty());
			lbHead.prefWidthProperty().bind(col.prefWidthProperty());
			lbHead.minWidthProperty().bind(col.minWidthProperty());
			lbHead.maxWidthProperty().bind(col.maxWidthProperty());
			grid.add(lbHead, x, y+0);
		}

		int index = -1;
		for (S item : getSkinnable().getItems()) {
			y++;
			index++;

			// CellValueFactory is null, so we won't render anything
			if (col.getCellValueFactory()==null)
				continue;
			
			// Header line seen
			if (item instanceof HeaderLine) {
				// Only column 0 adds the spanning label; the other columns just let y move past
				// that grid row.
				if (x==0) {
					Label header = new Label( ((HeaderLine)item).getName() );
					header.setMaxWidth(Double.MAX_VALUE);
					header.getStyleClass().add("table-head");
					grid.add(header, 0, y, getSkinnable().getColumns().size(), 1);
					GridPane.setFillWidth(header, true);
				}
				continue;
			}
			
			// A new cell per item and column; the column's cell factory must not be null.
			TableCell<S,T> cell = col.getCellFactory().call(col); 
			
			// Ensure table-column is set
			if (!cell.getStyleClass().contains("table-column"))
				cell.getStyleClass().add("table-column");
			
			// Center values
			if (x>centerAfter.get())
				cell.setAlignment(Pos.CENTER);
			
			cell.updateTableColumn(col);
			cell.updateTableView(getSkinnable());
			// Each cell of an item is attached to the same TableRow from rows, which is what lets
			// hover and selection find all cells of one item.
			cell.updateTableRow(rows.get(item));
			rows.get(item).setItem(item);
			// Called last, after column, view and row are set, because the cell resolves its item
			// and value from its index through these.
			cell.updateIndex(index);
			// Column style comes first, then the cell's own style, e.g. "-fx-text-fill: red" and
			// "-fx-padding: 2" give "-fx-text-fill: red;-fx-padding: 2"; a column style of one
			// character or less is dropped.
			String mergedStyle = (col.getStyle()!=null && col.getStyle().length()>1)?(col.getStyle()+";"):"";
			if (cell.getStyle()!=null)
				mergedStyle += cell.getStyle();
			cell.setStyle(mergedStyle);
			cell.prefWidthProperty().bind(col.prefWidthProperty());
			cell.minWidthProperty().bind(col.minWidthProperty());
			cell.maxWidthProperty().bind(col.maxWidthProperty());

			cell.applyCss();

			grid.add(cell, x, y);
			GridPane.setVgrow(cell, Priority.NEVER);
			GridPane.setHgrow(cell, Priority.SOMETIMES);

			// Hover
			cell.setOnMouseEntered(ev -> highlightRow.setValue(cell.getTableRow()));
			// Clears only if this cell's row is still the highlighted one, so an enter event on
			// another row's cell that arrives first is not undone.
			cell.setOnMouseExited(ev -> {if (highlightRow.getValue()==cell.getTableRow()) highlightRow.setValue(null);});
			
			// Click/Tap
			cell.setOnMouseClicked(ev ->  {
				// The cell index is the item's position in the items list, so selection targets
				// the same item even with header or data lines in between.
				getSkinnable().getSelectionModel().select(cell.getIndex());
				});
			
			// Is there associated data ?
			if (dataLineFactory!=null) {
				Node dataNode = dataLineFactory.call(item);
				if (dataNode!=null) {
					y++;
					// Every column skips the data line's grid row, but only column 0 adds the node.
					if (x==0)
						grid.add(dataNode, 0, y, getSkinnable().getColumns().size(), 1);
				}
			}
		}
		
		// One constraint per column, appended in column order after rebuildAll cleared the list,
		// so its position matches grid column x.
		ColumnConstraints cons = new ColumnConstraints();
		grid.getColumnConstraints().add(cons);
		cons.setMinWidth(col.getMinWidth());
		cons.setPrefWidth(col.getPrefWidth());
		cons.setMaxWidth(col.getMaxWidth());
		if (col.hasProperties() && col.getProperties().containsKey(ALIGNMENT_OVERWRITE_PROPERTY))
			cons.setHalignment((HPos) col.getProperties().get(ALIGNMENT_OVERWRITE_PROPERTY));
		else
			cons.setHalignment(HPos.RIGHT);
		cons.prefWidthProperty().addListener( (ov,o,n) -> logger.log(Level.ERROR, "Column "+col.getId()+" changes pref width to "+n));
	}

	//-------------------------------------------------------------------
	private void rebuildAll() {
		grid.getChildren().clear();
		grid.setGridLinesVisible(true);
		grid.getColumnConstraints().clear();
		rows.clear();
		
		// Create rows
		for (S item : getSkinnable().getItems()) {
			logger.log(Level.DEBUG, "Found {0}", item);
			// rows was just cleared, so a row is only found here for a duplicate item, which then
			// reuses the first item's row.
			TableRow<S> row = rows.get(item);
			if (row==null) {
				row = (getSkinnable().getRowFactory() != null) ? getSkinnable().getRowFactory().call(getSkinnable()) : new TableRow<S>();
				rows.put(item, row);
			}
		}
		
		
		int x=-1;
		synchronized (getSkinnable().getColumns()) {
			for (TableColumn<S,?> col : getSkinnable().getColumns()) {
				x++;
				rebuildColumn(col, x);
			}
		}
		// The new cells of a selected row need the selected state again
		S selected = getSkinnable().getSelectionModel().getSelectedItem();
		// Uses the same pseudo-class as the selection listener, which only fires on a change and
		// so would not re-mark the recreated cells.
		if (selected!=null) getCellsOfRow(rows.get(selected)).forEach( cell -> cell.pseudoClassStateChanged(PseudoClass.getPseudoClass("selected"), true) );
		
		// Put placeholder
		if (getSkinnable().getItems().isEmpty() && getSkinnable().getPlaceholder()!=null) {
			Node ph = getSkinnable().getPlaceholder();
			// Spans all columns over grid rows 1 and 2 and is centered, growing vertically to fill
			// the free space.
			grid.add(ph, 0, 1, getSkinnable().getColumns().size(), 2);
			GridPane.setFillHeight(ph, true);
			GridPane.setFillWidth(ph, true);
			GridPane.setHgrow(ph, Priority.SOMETIMES);
			GridPane.setVgrow(ph, Priority.ALWAYS);
			GridPane.setHalignment(ph, HPos.CENTER);
			GridPane.setValignment(ph, VPos.CENTER);
		}
	}

	//-------------------------------------------------------------------
	public IntegerProperty centerAfterProperty() { return centerAfter; }

	//-------------------------------------------------------------------
	public GridPaneTableViewSkin<S> setCenterAfter(int value) { centerAfter.set(value); return this; }

	//-------------------------------------------------------------------
	protected MapChangeListener<Object,Object> propertiesMapListener = c -> {
		// Removals are ignored, including the removals this listener makes itself.
		if (!c.wasAdded())
			return;
		
		if (SkinProperties.WINDOW_MODE.equals(c.getKey())) {
			getSkinnable().requestLayout();
			// Removing the key lets a later put of the same value count as an addition again.
			getSkinnable().getProperties().remove(SkinProperties.WINDOW_MODE);
		}
		if (SkinProperties.REFRESH.equals(c.getKey())) {
			getSkinnable().getProperties().remove(SkinProperties.REFRESH);
		}
	};

}
