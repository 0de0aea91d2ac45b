/*
 * Puts each custom control on a page of the test application through show, drives it with the
 * robot and asserts its visible state. The shared images map holds three blank images of widths
 * 10, 20 and 30 at height 10, so the ratio of a fitted image tells which one is shown. Helpers
 * build a list-with-details view, a two-column table and labels of fixed height, and read grid
 * cells back by column and row. Several tests open a Stage of their own on the FX thread through
 * asyncFx and close it at the end, to see a control in a window of known size or outside the
 * application layout.
 */
package org.cymeren.javafx;

import static javafx.collections.FXCollections.observableArrayList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.ObservableList;
import javafx.css.PseudoClass;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory.IntegerSpinnerValueFactory;
import javafx.scene.control.SpinnerValueFactory.ListSpinnerValueFactory;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.cymeren.javafx.public_skins.GridPaneTableViewSkin;
import org.cymeren.javafx.public_skins.ImageSpinnerSkin;
import org.cymeren.javafx.skin.Properties;
import org.cymeren.javafx.skin.SectionSkinPlain;
import org.cymeren.javafx.skin.SkinProperties;
import org.junit.jupiter.api.Test;
import org.testfx.util.WaitForAsyncUtils;

/**
 * The controls, each on a page of the application as a program shows them.
 */
class ControlsTest extends AppTestBase {

	/**
	 * Ratios 1, 2 and 3 to 1; C's 30 by 10 shows up in the fit checks as a height equal to width /
	 * 3.
	 */
	private final Map<String, Image> images = Map.of("A", new WritableImage(10, 10), "B", new WritableImage(20, 10), "C", new WritableImage(30, 10));

	//-------------------------------------------------------------------
	private static Label sized(String text, double height) {
		// A fixed preferred height gives the content a known, non-trivial height, so a slide of
		// the front layer is measurable.
		Label label = new Label(text);
		label.setPrefHeight(height);
		return label;
	}

	//-------------------------------------------------------------------
	@Test
	void sectionKeepsItsBackSideOnlyInBackdropMode() throws Exception {
		// A one-element array lets the handler count presses, since a lambda cannot assign a local
		// int.
		int[] presses = {0};
		Button press = new Button("Press");
		press.setOnAction(ev -> presses[0]++);
		Section withBack = new Section("With back", sized("front one", 150));
		withBack.getButtons().add(press);
		withBack.setSecondaryContent(new Label("back one"));
		withBack.setMode(Mode.BACKDROP);
		Section regular = new Section("Regular", new Label("front two"));
		regular.setSecondaryContent(new Label("back two"));
		show(withBack, regular);

		// The section's own button still works while the section is in backdrop mode.
		robot.clickOn(press);
		assertEquals(1, presses[0]);
		// The section left outside backdrop mode holds no secondary content after showing and
		// shows no button at all, so the setting toggle appears only in backdrop mode.
		assertNull(regular.getSecondaryContent());
		assertTrue(robot.from(regular).lookup((Node n) -> n instanceof Button).tryQuery().isEmpty());

		// The back and front layers are found by the style classes the skin gives them.
		Node back = robot.from(withBack).lookup(".backdrop-back").query();
		Node front = robot.from(withBack).lookup(".backdrop-front").query();
		assertFalse(back.isVisible());
		// The open flag flips at once, but the reveal animates, hence the await below.
		robot.clickOn(symbolButton(withBack, "setting"));
		assertTrue(withBack.isOpen());
		// Open means the back layer is visible and the front has slid down by a positive amount.
		await(() -> back.isVisible() && front.getTranslateY()>0);
		robot.clickOn(symbolButton(withBack, "setting"));
		assertFalse(withBack.isOpen());
		// Closing reverses both: the back hides and the front returns to a translate of exactly 0.
		await(() -> !back.isVisible() && front.getTranslateY()==0);
	}

	//-------------------------------------------------------------------
	@Test
	void sectionFollowsItsStyleItsBackSideAndItsMaxWidth() throws Exception {
		Section styled = new Section("Styled", new Label("front"));
		// The acrylic flag is set through an inline style; the assertion after show checks that
		// the style reached the property.
		styled.setStyle("-fxe-acrylic: true");
		styled.setMode(Mode.BACKDROP);
		Section plain = new Section("Plain", new Label("plain front"));
		plain.setMode(Mode.BACKDROP);
		// Replacing the default skin before showing lets the loop below check that both skins
		// behave alike.
		plain.setSkin(new SectionSkinPlain(plain));
		Section narrow = new Section("Narrow", new Label("narrow front"));
		show(new HBox(styled, plain), narrow);
		assertTrue(styled.getAcrylic());

		// For both skins: back content added at run time brings the toggle, and removing it again
		// removes every button even while the section is open.
		for (Section section : List.of(styled, plain)) {
			robot.interact(() -> section.setSecondaryContent(new Label("back")));
			robot.clickOn(symbolButton(section, "setting"));
			assertTrue(section.isOpen());
			robot.interact(() -> section.setSecondaryContent(null));
			assertTrue(robot.from(section).lookup((Node n) -> n instanceof Button).tryQuery().isEmpty());
		}

		// Narrowing a shown section keeps its height
		Backdrop layout = find(narrow, Backdrop.class, b -> true);
		// Tracks the smallest height seen while the section narrows; relayout may change the
		// height, but it must never fall to zero.
		double[] least = {layout.getHeight()};
		layout.heightProperty().addListener((ov,o,n) -> least[0] = Math.min(least[0], n.doubleValue()));
		// Capping the width at 200 must narrow the inner backdrop to exactly 200.
		robot.interact(() -> narrow.setMaxWidth(200));
		assertEquals(200, layout.getWidth());
		assertTrue(least[0]>0);

		Section rooted = new Section("In a group", new Label("grouped"));
		// A section under a plain Group in a window of its own, outside the application layout,
		// must still receive a skin.
		Stage window = WaitForAsyncUtils.asyncFx(() -> {
			Stage other = new Stage();
			other.setScene(new Scene(new Group(rooted), 300, 200));
			other.show();
			return other;
		}).get();
		assertNotNull(rooted.getSkin());
		// The extra window is closed on the FX thread so it does not outlive the test.
		robot.interact(window::close);
	}

	//-------------------------------------------------------------------
	@Test
	void backdropRevealsItsBackLayerUntilTheFrontIsClicked() throws Exception {
		Backdrop backdrop = new Backdrop();
		backdrop.setBackHeader(new Label("back header"));
		backdrop.setBackContent(new Label("back content"));
		backdrop.setFrontContent(sized("front content", 200));
		show(backdrop);
		Node back = robot.from(backdrop).lookup(".backdrop-back").query();
		Node front = robot.from(backdrop).lookup(".backdrop-front").query();

		// Clicking the back header opens the backdrop, clicking the front closes it, and two
		// header clicks open and shut it again.
		robot.clickOn("back header");
		await(() -> back.isVisible() && front.getTranslateY()>0);
		robot.clickOn("front content");
		await(() -> !back.isVisible() && front.getTranslateY()==0);
		robot.clickOn("back header");
		await(() -> back.isVisible());
		robot.clickOn("back header");
		await(() -> !back.isVisible());

		// A primary action request toggles it once
		robot.interact(() -> backdrop.getProperties().put(Properties.ACTION_PRIMARY, Boolean.TRUE));
		assertTrue(back.isVisible());
		assertFalse(backdrop.getProperties().containsKey(Properties.ACTION_PRIMARY));
		robot.clickOn("back header");
		await(() -> !back.isVisible());

		// A disabled backdrop stays closed
		robot.interact(() -> backdrop.backdropDisabledProperty().set(true));
		robot.clickOn("back header");
		assertFalse(back.isVisible());
	}

	//-------------------------------------------------------------------
	@Test
	void frostPaneSlidesItsContentInOverAFrostedSnapshotWhenItsWindowOpens() throws Exception {
		Label content = new Label("frosted");
		FrostPane frost = new FrostPane(content);
		// A separate 300 by 200 window makes the snapshot size predictable.
		Stage window = WaitForAsyncUtils.asyncFx(() -> {
			Stage stage = new Stage();
			stage.setScene(new Scene(frost, 300, 200));
			stage.show();
			return stage;
		}).get();
		// Right after the window shows, the content sits shifted down, then slides up to a
		// translate of 0.
		assertTrue(content.getTranslateY()>0);
		await(() -> content.getTranslateY()==0);
		Image frosted = find(frost, ImageView.class, view -> true).getImage();
		// The frosted snapshot spans the full 300-pixel scene width.
		assertEquals(300, frosted.getWidth());
		robot.interact(window::close);
	}

	//-------------------------------------------------------------------
	@Test
	void frostPaneFrostsWhatLiesBehindItAndSlidesInReplacedContent() throws Exception {
		Label first = new Label("first"), second = new Label("second");
		FrostPane frost = new FrostPane(first);
		Stage window = WaitForAsyncUtils.asyncFx(() -> {
			Stage stage = new Stage();
			// A red rectangle behind the frost pane fills the whole scene, so the snapshot's
			// centre pixel at (150, 100) must read red.
			stage.setScene(new Scene(new StackPane(new Rectangle(300, 200, Color.RED), frost), 300, 200));
			stage.show();
			return stage;
		}).get();
		await(() -> first.getTranslateY()==0);
		assertEquals(Color.RED, find(frost, ImageView.class, view -> true).getImage().getPixelReader().getColor(150, 100));

		// Content replaced while the window is hidden slides in when it is shown again
		double start = WaitForAsyncUtils.asyncFx(() -> { window.hide(); frost.setContent(second); window.show(); return second.getTranslateY(); }).get();
		assertTrue(start>0);
		// The replaced label is left with an unbound translate.
		assertFalse(first.translateYProperty().isBound());
		await(() -> second.getTranslateY()==0);
		robot.interact(window::close);
	}

	//-------------------------------------------------------------------
	private ListWithDetailsView<String> detailsView() {
		// Three selector items and two columns whose factories turn the selected item, or "-" when
		// there is none, into a label; Bravo gives "BRAVO" and "5 letters".
		ListWithDetailsView<String> view = new ListWithDetailsView<>();
		view.setSelectorNode(new ListView<>(observableArrayList("Alpha", "Bravo", "Charlie")));
		view.getColumns().add(new ListWithDetailsViewColumn<String>("Upper case", s -> new Label(s==null ? "-" : s.toUpperCase())));
		view.getColumns().add(new ListWithDetailsViewColumn<String>("Length", s -> new Label(s==null ? "-" : s.length()+" letters")));
		return view;
	}

	//-------------------------------------------------------------------
	@Test
	void listWithDetailsViewShowsTheSelectedItemInEachColumn() throws Exception {
		show(detailsView());
		assertNotNull(robot.lookup("Upper case").query());
		assertNotNull(robot.lookup("Length").query());
		robot.clickOn("Bravo");
		// Selecting a row fills every column with that item's details.
		assertTrue(robot.lookup("BRAVO").query().isVisible());
		assertTrue(robot.lookup("5 letters").query().isVisible());
		robot.clickOn("Charlie");
		assertTrue(robot.lookup("CHARLIE").query().isVisible());
		// Only the current selection's details exist; the earlier labels are removed, not just
		// hidden.
		assertTrue(robot.lookup("BRAVO").tryQuery().isEmpty());
	}

	//-------------------------------------------------------------------
	@Test
	void responsiveModesFollowTheWindowWidthAcrossTheBreakpoints() throws Exception {
		ListWithDetailsView<String> view = detailsView();
		show(view);
		robot.clickOn("Bravo");
		ListView<String> selector = view.getSelectorNode();
		// Widths on each side of both breakpoints: 1201 is expanded, 1200 down to 641 compact, and
		// 640 minimal.
		Object[][] cases = {{1201, WindowMode.EXPANDED}, {1200, WindowMode.COMPACT}, {641, WindowMode.COMPACT}, {640, WindowMode.MINIMAL}};
		for (Object[] c : cases) {
			robot.interact(() -> stage.setWidth((Integer)c[0]));
			// Checks that the scene really took the new width, so a failed resize is not read as a
			// wrong mode.
			assertEquals((Integer)c[0], stage.getScene().getWidth(), 0.1);
			// The global manager and the view must agree on the mode at each width.
			assertEquals(c[1], ResponsiveControlManager.getCurrentMode(), "at "+c[0]);
			assertEquals(c[1], view.getLayoutMode());
			// The details node is the second child of the selector's parent; its type shows the
			// layout, a row of columns when expanded and tabs otherwise, and the tabs must still
			// show BRAVO.
			Node details = selector.getParent().getChildrenUnmodifiable().get(1);
			if (c[1]==WindowMode.EXPANDED) {
				assertInstanceOf(HBox.class, details);
			} else {
				assertInstanceOf(TabPane.class, details);
				assertTrue(robot.from(details).lookup("BRAVO").tryQuery().isPresent());
			}
			// Minimal stacks the details below the list at the same x; the other modes place them
			// to its right.
			if (c[1]==WindowMode.MINIMAL) {
				assertEquals(selector.getLayoutX(), details.getLayoutX());
				assertTrue(details.getLayoutY()>=selector.getLayoutY()+selector.getHeight(), "column below the list");
			} else {
				assertTrue(details.getLayoutX()>=selector.getLayoutX()+selector.getWidth(), "row beside the list");
			}
		}

		// A page opened in the narrowed window starts in the current mode
		ListWithDetailsView<String> opened = detailsView();
		// The window is still 640 wide after the loop, so a view opened now must start in MINIMAL
		// with tabs, without waiting for a resize.
		robot.interact(() -> app.getAppLayout().navigateTo(new Page(opened)));
		assertEquals(WindowMode.MINIMAL, opened.getLayoutMode());
		assertInstanceOf(TabPane.class, opened.getSelectorNode().getParent().getChildrenUnmodifiable().get(1));
	}

	//-------------------------------------------------------------------
	@Test
	void listWithDetailsViewShowsTabsWithoutSelectorOrColumnFactory() throws Exception {
		ListWithDetailsView<String> view = new ListWithDetailsView<>();
		view.getColumns().add(new ListWithDetailsViewColumn<String>("Upper case", s -> new Label(s==null ? "-" : s.toUpperCase())));
		// A column built without a factory, and no selector node at all; the view must still show
		// two tabs, and the factory column renders "-" for the missing selection.
		view.getColumns().add(new ListWithDetailsViewColumn<String>("Notes"));
		show(view);
		// 1000 lies between the breakpoints, which gives compact mode with its tab pane.
		robot.interact(() -> stage.setWidth(1000));
		assertEquals(WindowMode.COMPACT, view.getLayoutMode());
		TabPane tabs = find(view, TabPane.class, pane -> true);
		assertEquals(2, tabs.getTabs().size());
		assertTrue(robot.from(tabs).lookup("-").tryQuery().isPresent());
	}

	//-------------------------------------------------------------------
	@Test
	void spinningListsStepThroughTheirItemsAndWrapAroundAtTheEnds() throws Exception {
		ImageSpinningListView<String> spinning = new ImageSpinningListView<>(observableArrayList("A", "B", "C"));
		spinning.setImageConverter(images::get);
		spinning.setStringConverter(s -> "Item "+s);
		// Starting on A means stepping back from index 0 tests the wrap to the end.
		spinning.getSelectionModel().select(0);
		show(spinning);
		ImageView image = find(spinning, ImageView.class, view -> true);
		assertSame(images.get("A"), image.getImage());

		// Back from A wraps to C, and forward from C wraps to A; the image follows each step.
		robot.clickOn(symbolButton(spinning, "back"));
		assertEquals("C", spinning.getSelectionModel().getSelectedItem());
		assertSame(images.get("C"), image.getImage());
		robot.clickOn(symbolButton(spinning, "forward"));
		assertEquals("A", spinning.getSelectionModel().getSelectedItem());

		// The choice box shows items through the string converter, so B appears as "Item B".
		robot.clickOn(find(spinning, ChoiceBox.class, box -> true)).clickOn("Item B");
		assertEquals("B", spinning.getSelectionModel().getSelectedItem());
		assertSame(images.get("B"), image.getImage());

		// Without wrap-around the selection stops at the ends
		SpinningListView<String> stopping = new SpinningListView<>(observableArrayList("X", "Y"));
		// With wrap-around off, stepping past either end holds the selection: three increments on
		// two items end at index 1, and two decrements end at 0.
		stopping.wrapAround.set(false);
		stopping.increment();
		stopping.increment();
		stopping.increment();
		assertEquals(1, stopping.getSelectionModel().getSelectedIndex());
		stopping.decrement();
		stopping.decrement();
		assertEquals(0, stopping.getSelectionModel().getSelectedIndex());
	}

	//-------------------------------------------------------------------
	@Test
	void imageSpinningListFollowsANewItemsListAndFitsItsImageToThePreferredSize() throws Exception {
		ImageSpinningListView<String> spinning = new ImageSpinningListView<>(observableArrayList("A"));
		spinning.setImageConverter(images::get);
		show(spinning);
		ImageView image = find(spinning, ImageView.class, view -> true);
		ChoiceBox<?> choice = find(spinning, ChoiceBox.class, box -> true);
		// The preferred size is set before any image is shown, yet the fit must already be
		// positive and strictly inside the 150 box.
		robot.interact(() -> spinning.setPrefSize(150, 150));
		assertTrue(image.getFitWidth()>0 && image.getFitWidth()<150 && image.getFitHeight()>0 && image.getFitHeight()<150, "fit before any image");

		// Replacing the items list and then adding to the new list must both reach the choice box,
		// so the skin follows the new list.
		robot.interact(() -> spinning.setItems(observableArrayList("B")));
		robot.interact(() -> spinning.getItems().addAll("C", "D"));
		assertEquals(List.of("B", "C", "D"), choice.getItems());
		robot.clickOn(choice).clickOn("C");
		assertSame(images.get("C"), image.getImage());
		// With the preferred height computed, the fit is driven by the width alone and keeps C's
		// 3:1 ratio.
		robot.interact(() -> spinning.setPrefHeight(Region.USE_COMPUTED_SIZE));
		assertTrue(image.getFitWidth()>0, "fit with the width alone");
		assertEquals(image.getFitWidth()/3, image.getFitHeight(), 0.01);

		// An item without image shows the placeholder only
		robot.clickOn(choice).clickOn("D");
		assertNull(image.getImage());
		assertTrue(robot.lookup("No image available").query().isVisible());
	}

	//-------------------------------------------------------------------
	@Test
	void imageSpinnerSkinShowsTheValueAsImageAndOffersEveryValue() throws Exception {
		ObservableList<String> names = observableArrayList("A", "B", "C");
		Spinner<String> spinner = new Spinner<>();
		spinner.setValueFactory(new ListSpinnerValueFactory<>(names));
		// The names list is handed to both the value factory and the skin, whose choice box offers
		// the same three values.
		spinner.setSkin(new ImageSpinnerSkin<>(spinner, new SimpleObjectProperty<>(images::get), new SimpleObjectProperty<>(), names, null));
		// Minimum 0, maximum 10, initial 5 and step 5, so the choice box offers 0, 5 and 10.
		Spinner<Integer> numbers = new Spinner<>(0, 10, 5, 5);
		numbers.setSkin(new ImageSpinnerSkin<>(numbers));
		show(spinner, numbers);
		ImageView image = find(spinner, ImageView.class, view -> true);
		assertSame(images.get("A"), image.getImage());

		robot.clickOn(symbolButton(spinner, "forward"));
		assertEquals("B", spinner.getValue());
		assertSame(images.get("B"), image.getImage());
		robot.clickOn(find(spinner, ChoiceBox.class, box -> true)).clickOn("C");
		assertEquals("C", spinner.getValue());
		assertSame(images.get("C"), image.getImage());
		robot.interact(() -> spinner.setPrefWidth(150));
		// Only the width is fixed, so the fit height is the fit width divided by 3, from C's 30 by
		// 10 image.
		assertTrue(image.getFitWidth()>0 && image.getFitHeight()==image.getFitWidth()/3, "fit with the width alone");

		ChoiceBox<?> steps = find(numbers, ChoiceBox.class, box -> true);
		assertEquals(List.of(0, 5, 10), steps.getItems());
		assertEquals(5, steps.getValue());
		// Stepping back 5 from 5 gives 0, and the choice box follows the spinner's value.
		robot.clickOn(symbolButton(numbers, "back"));
		assertEquals(0, numbers.getValue());
		assertEquals(0, steps.getValue());

		// A new factory lists its own values once, and leaves a former factory's items alone
		ObservableList<Integer> ints = observableArrayList(1, 2);
		// Installing an equal integer factory again must not duplicate the choices.
		robot.interact(() -> numbers.setValueFactory(new IntegerSpinnerValueFactory(0, 10, 5, 5)));
		assertEquals(List.of(0, 5, 10), steps.getItems());
		// Switching to a list factory and back must leave that factory's own list at [1, 2] and
		// restore the choices 0, 5 and 10.
		robot.interact(() -> numbers.setValueFactory(new ListSpinnerValueFactory<>(ints)));
		robot.interact(() -> numbers.setValueFactory(new IntegerSpinnerValueFactory(0, 10, 5, 5)));
		assertEquals(List.of(1, 2), ints);
		assertEquals(List.of(0, 5, 10), steps.getItems());
	}

	//-------------------------------------------------------------------
	@Test
	void personaShowsInitialsOrImagePresenceAndTextsBySize() throws Exception {
		// At size 40 the secondary text shows, and the initials come from the first letters of the
		// two name words.
		Persona ada = new Persona(Persona.Size.SIZE_40, "Ada Lovelace").setSecondaryText("Online").setPresence(PresenceState.AVAILABLE);
		show(ada);
		Label initials = find(ada, Label.class, label -> label.getStyleClass().contains("persona-initials"));
		// The presence badge is the circle without the coin style class.
		Circle badge = find(ada, Circle.class, circle -> !circle.getStyleClass().contains("persona-coin"));
		ImageView image = find(ada, ImageView.class, view -> true);
		assertEquals("AL", initials.getText());
		assertTrue(initials.isVisible());
		assertTrue(badge.isVisible());
		assertFalse(image.isVisible());
		assertTrue(robot.lookup("Online").query().isVisible());

		// At size 32 the secondary text hides, an unknown presence hides the badge, and a shown
		// image replaces the initials.
		robot.interact(() -> ada.setSize(Persona.Size.SIZE_32).setPresence(PresenceState.UNKNOWN).setImage(images.get("A")).setShowImage(true));
		assertFalse(robot.lookup("Online").query().isVisible());
		assertTrue(robot.lookup("Ada Lovelace").query().isVisible());
		assertFalse(badge.isVisible());
		assertFalse(initials.isVisible());
		assertTrue(image.isVisible());

		// Size 8 hides even the primary text.
		robot.interact(() -> ada.setSize(Persona.Size.SIZE_8));
		assertFalse(robot.lookup("Ada Lovelace").query().isVisible());
	}

	//-------------------------------------------------------------------
	private static String cellText(GridPane grid, int column, int row) {
		// Returns the text of the labeled node at that cell, or null when there is none; comparing
		// boxed values also copes with getColumnIndex returning null for a node without the
		// constraint.
		return grid.getChildren().stream()
				.filter(n -> n instanceof Labeled && Integer.valueOf(column).equals(GridPane.getColumnIndex(n)) && Integer.valueOf(row).equals(GridPane.getRowIndex(n)))
				.map(n -> ((Labeled)n).getText()).findFirst().orElse(null);
	}

	//-------------------------------------------------------------------
	/** A table of the items with two columns: the item and its length. */
	private static TableView<String> nameAndLengthTable(ObservableList<String> items) {
		TableView<String> table = new TableView<>(items);
		TableColumn<String, String> name = new TableColumn<>("Name");
		name.setCellValueFactory(c -> new SimpleStringProperty(c.getValue()));
		TableColumn<String, String> length = new TableColumn<>("Length");
		// The length as text, so "Bb" gives "2".
		length.setCellValueFactory(c -> new SimpleStringProperty(String.valueOf(c.getValue().length())));
		table.getColumns().setAll(name, length);
		return table;
	}

	//-------------------------------------------------------------------
	@Test
	void gridPaneTableViewSkinLaysTheTableOutAsAGridOfCells() throws Exception {
		ObservableList<String> items = observableArrayList("A", "Bb");
		TableView<String> table = nameAndLengthTable(items);
		table.setPlaceholder(new Label("No rows"));
		table.setSkin(new GridPaneTableViewSkin<>(table, true));
		show(table);
		GridPane grid = find(table, GridPane.class, pane -> true);
		// Row 0 holds the headers, and each item fills the next row: A at row 1 and Bb at row 2.
		assertEquals(List.of("Name", "Length", "A", "1", "Bb", "2"),
				List.of(cellText(grid, 0, 0), cellText(grid, 1, 0), cellText(grid, 0, 1), cellText(grid, 1, 1), cellText(grid, 0, 2), cellText(grid, 1, 2)));

		robot.clickOn("Bb");
		assertEquals("Bb", table.getSelectionModel().getSelectedItem());
		robot.interact(() -> items.add("Ccc"));
		// The added "Ccc" lands on row 3 with length "3".
		assertEquals("3", cellText(grid, 1, 3));

		// Requests put into the properties are taken up
		robot.interact(() -> table.getProperties().putAll(Map.of(SkinProperties.WINDOW_MODE, WindowMode.COMPACT, SkinProperties.REFRESH, Boolean.TRUE)));
		assertFalse(table.getProperties().containsKey(SkinProperties.WINDOW_MODE));
		assertFalse(table.getProperties().containsKey(SkinProperties.REFRESH));

		// An empty list shows the placeholder in place of rows.
		robot.interact(items::clear);
		assertTrue(robot.lookup("No rows").query().isVisible());
	}

	//-------------------------------------------------------------------
	private static List<Node> withText(GridPane grid, String text) {
		// All labeled nodes in the grid with exactly this text, so a count reveals duplicates.
		return grid.getChildren().stream().filter(n -> n instanceof Labeled && text.equals(((Labeled)n).getText())).toList();
	}

	//-------------------------------------------------------------------
	@Test
	void gridPaneTableViewSkinKeepsDataLinesSelectionAndNewItemLists() throws Exception {
		ObservableList<String> items = observableArrayList("A", "Bb");
		TableView<String> table = nameAndLengthTable(items);
		// With a data-line factory each item gets an extra row: header at 0, A at 1, its data line
		// at 2, which pushes Bb to row 3.
		table.setSkin(new GridPaneTableViewSkin<>(table, true, item -> new Label("data "+item)));
		show(table);
		GridPane grid = find(table, GridPane.class, pane -> true);
		assertEquals(1, withText(grid, "data A").size());
		assertEquals("Bb", cellText(grid, 0, 3));

		robot.clickOn("A");
		robot.interact(() -> items.add("Ccc"));
		// The selection of A survives the rebuild caused by the added item, shown by the selected
		// pseudo-class on its cell.
		assertTrue(withText(grid, "A").get(0).getPseudoClassStates().contains(PseudoClass.getPseudoClass("selected")));

		ObservableList<String> other = observableArrayList("X");
		// After setItems, additions to the new list are followed: X at row 1 and Yy at row 3,
		// behind X's data line.
		robot.interact(() -> table.setItems(other));
		robot.interact(() -> other.add("Yy"));
		assertEquals(List.of("X", "Yy"), List.of(cellText(grid, 0, 1), cellText(grid, 0, 3)));
	}

	//-------------------------------------------------------------------
	@Test
	void editableLabelTurnsIntoATextFieldWhileThePointerIsOverIt() throws Exception {
		EditableLabel editable = new EditableLabel("Name");
		show(editable, new Label("elsewhere"));
		TextField field = find(editable, TextField.class, f -> true);
		Label label = find(editable, Label.class, l -> true);
		// Before any hover, only the label shows.
		assertFalse(field.isVisible());

		// Hovering alone switches to the text field, without a click.
		robot.moveTo(editable);
		assertTrue(field.isVisible());
		assertFalse(label.isVisible());
		// END moves the caret past "Name", so the typed "d" gives "Named".
		robot.clickOn(field).type(KeyCode.END).write("d");
		assertEquals("Named", editable.getText());

		// Moving away restores the label, which carries the edited text.
		robot.moveTo("elsewhere");
		assertTrue(label.isVisible());
		assertFalse(field.isVisible());
		assertEquals("Named", label.getText());
		// A text set in code reaches the field as well.
		robot.interact(() -> editable.setText("Other"));
		assertEquals("Other", field.getText());
	}

}
