/*
 * Demonstrates the library's controls in a navigation-driven application. populateNavigationPane
 * lists headers and items, and the inherited layout calls createPage with the chosen item, which
 * switches on its text to build one demo page. Every page is wrapped by page(), a VBox that does
 * not stretch its children, and several demos share the static NAMES list and the one placeholder
 * image. On the dialogs page, button() and the Dialog callback feed each dialog's CloseType into a
 * result label, so every button there except the screen opener reports how its dialog was closed.
 */
package org.cymeren.javafx.example;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory.ListSpinnerValueFactory;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.cymeren.javafx.AlertManager;
import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.ApplicationScreen;
import org.cymeren.javafx.Backdrop;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.EditableLabel;
import org.cymeren.javafx.FlexibleApplication;
import org.cymeren.javafx.ImageSpinningListView;
import org.cymeren.javafx.ListWithDetailsView;
import org.cymeren.javafx.ListWithDetailsViewColumn;
import org.cymeren.javafx.ManagedDialog;
import org.cymeren.javafx.ManagedDualDialog;
import org.cymeren.javafx.Mode;
import org.cymeren.javafx.NavigButtonControl;
import org.cymeren.javafx.NavigationItem;
import org.cymeren.javafx.NavigationItemHeader;
import org.cymeren.javafx.NavigationPane;
import org.cymeren.javafx.Page;
import org.cymeren.javafx.Persona;
import org.cymeren.javafx.PresenceState;
import org.cymeren.javafx.Section;
import org.cymeren.javafx.SymbolIcon;
import org.cymeren.javafx.public_skins.GridPaneTableViewSkin;
import org.cymeren.javafx.public_skins.ImageSpinnerSkin;

/**
 * The library's example: one page per control, opened from the navigation pane.
 */
public class ControlsExample extends FlexibleApplication {

	/**
	 * Loaded once per application instance from a resource beside this class; if the resource is
	 * absent, getResource returns null and construction fails with a NullPointerException. Every
	 * demo that needs a picture reuses it.
	 */
	private final Image image = new Image(ControlsExample.class.getResource("placeholder.png").toString());
	/**
	 * One observable list backs the list view, the spinning list, the spinner and the table, so
	 * all four show the same three values in the same order.
	 */
	private final static ObservableList<String> NAMES = FXCollections.observableArrayList("Alpha", "Beta", "Gamma");

	//-------------------------------------------------------------------
	public static void main(String[] args) {
		launch(args);
	}

	//-------------------------------------------------------------------
	@Override
	public void start(Stage stage) throws Exception {
		// The superclass builds the scene and layout first, and the title, stylesheet and
		// selection below all need it to have run.
		super.start(stage);
		stage.setTitle("Controls example");
		stage.getScene().getStylesheets().add(ROUND_STYLE);
		// Index 0 is the "Controls" header, so index 1 opens the Section demo at startup.
		getAppLayout().getNavigationPane().getSelectionModel().select(1);
	}

	//-------------------------------------------------------------------
	@Override
	public void populateNavigationPane(NavigationPane navigation) {
		// These texts are the keys createPage switches on. Renaming one means changing the
		// matching case, or the item falls through to the dialogs page.
		navigation.getItems().addAll(new NavigationItemHeader("Controls"),
				new NavigationItem("Section", new SymbolIcon("setting")),
				new NavigationItem("List with details", new SymbolIcon("forward")),
				new NavigationItem("Spinning list", new SymbolIcon("undo")),
				new NavigationItem("Image spinner", new SymbolIcon("undo")),
				new NavigationItem("Grid table", new SymbolIcon("forward")),
				new NavigationItem("Persona", new SymbolIcon("forward")),
				new NavigationItem("Editable label", new SymbolIcon("forward")),
				new NavigationItem("Backdrop", new SymbolIcon("back")),
				new NavigationItemHeader("Application"),
				new NavigationItem("Dialogs", new SymbolIcon("delete")));
	}

	//-------------------------------------------------------------------
	@Override
	public Page createPage(MenuItem item) {
		// Any text without a case, which here is only "Dialogs", reaches the default branch.
		switch (item.getText()) {
		case "Section": {
			Label count = new Label("Pressed 0 times");
			// A one-element array serves as a mutable counter, because the lambda can only capture
			// effectively final locals.
			int[] presses = {0};
			Button press = new Button("Press");
			// Pre-increment makes the first press show "Pressed 1 times".
			press.setOnAction(ev -> count.setText("Pressed " + ++presses[0] + " times"));
			VBox front = new VBox(10, new Label("The front side"), count);
			front.setPrefSize(400, 120);
			Section section = new Section("A section", front);
			section.getButtons().add(press);
			section.setSecondaryContent(new Label("The back side, turned to with the settings button"));
			section.setMode(Mode.BACKDROP);
			return page(section);
		}
		case "List with details": {
			ListWithDetailsView<String> view = new ListWithDetailsView<>();
			view.setSelectorNode(new ListView<>(NAMES));
			// Each column builds a fresh Label from the value it is given and shows "-" when that
			// value is null.
			view.getColumns().add(new ListWithDetailsViewColumn<String>("Upper case", s -> new Label(s == null ? "-" : s.toUpperCase())));
			view.getColumns().add(new ListWithDetailsViewColumn<String>("Length", s -> new Label(s == null ? "-" : s.length() + " letters")));
			return page(view);
		}
		case "Spinning list": {
			ImageSpinningListView<String> spinning = new ImageSpinningListView<>(NAMES);
			// The converter ignores its argument, so every item maps to the same placeholder
			// image.
			spinning.setImageConverter(s -> image);
			// Selects "Alpha", so the view opens with an item chosen.
			spinning.getSelectionModel().select(0);
			return page(spinning);
		}
		case "Image spinner": {
			Spinner<String> spinner = new Spinner<>();
			// The list factory draws its values from NAMES, so stepping the spinner moves through
			// the same three names.
			spinner.setValueFactory(new ListSpinnerValueFactory<>(NAMES));
			// The skin gets the spinner and the same list, and its first property maps every value
			// to the placeholder image.
			spinner.setSkin(new ImageSpinnerSkin<>(spinner, new SimpleObjectProperty<>(s -> image), new SimpleObjectProperty<>(), NAMES, null));
			return page(spinner);
		}
		case "Grid table": {
			TableView<String> table = new TableView<>(NAMES);
			TableColumn<String, String> name = new TableColumn<>("Name");
			// Each row is a plain String, so the cell value is the row itself wrapped in a
			// property.
			name.setCellValueFactory(c -> new SimpleStringProperty(c.getValue()));
			name.setPrefWidth(120);
			TableColumn<String, String> length = new TableColumn<>("Length");
			// For example, the row "Gamma" shows "5".
			length.setCellValueFactory(c -> new SimpleStringProperty(String.valueOf(c.getValue().length())));
			length.setPrefWidth(80);
			table.getColumns().setAll(name, length);
			// The default table skin is replaced only after both columns are in place.
			table.setSkin(new GridPaneTableViewSkin<>(table, true));
			return page(table);
		}
		case "Persona":
			// Each Persona setter returns the Persona, so one expression configures each one; the
			// three cover sizes 56, 40 and 32, two presence states and one image.
			return page(new Persona(Persona.Size.SIZE_56, "Ada Lovelace").setSecondaryText("Available").setPresence(PresenceState.AVAILABLE),
					new Persona(Persona.Size.SIZE_40, "Alan Turing").setSecondaryText("Busy").setPresence(PresenceState.BUSY),
					new Persona(Persona.Size.SIZE_32, "Grace Hopper").setImage(image).setShowImage(true));
		case "Editable label": {
			EditableLabel editable = new EditableLabel("Hover over me to edit");
			Label shown = new Label();
			// The bound label echoes whatever the user types, with a suffix, so edits are visible
			// outside the control.
			shown.textProperty().bind(editable.textProperty().concat(" (the control's text)"));
			// The control takes its width from its parent: a stack as wide as its text in a field (with a field's padding) lends it
			Label measure = new Label();
			// The binding keeps the hidden label's text equal to the editable text, so the stack
			// grows and shrinks as the text changes.
			measure.textProperty().bind(editable.textProperty());
			// The text-input style class gives the label the padding a text field has.
			measure.getStyleClass().add("text-input");
			// An invisible node stays managed, so it still takes space in the StackPane's layout
			// and sets the width without being drawn.
			measure.setVisible(false);
			return page(new StackPane(measure, editable), shown);
		}
		case "Backdrop": {
			Backdrop backdrop = new Backdrop();
			backdrop.setBackHeader(new Label("Backdrop: click here to reveal the back layer"));
			backdrop.setBackContent(new VBox(5, new Label("Back layer"), new Label("Options would go here")));
			VBox front = new VBox(new Label("Front layer: click it to slide it back"));
			front.setPrefSize(400, 200);
			backdrop.setFrontContent(front);
			return page(backdrop);
		}
		default:
			// Reached by "Dialogs" and by any item text that has no case above.
			return dialogsPage();
		}
	}

	//-------------------------------------------------------------------
	private Page dialogsPage() {
		// Shows the CloseType of the last dialog run through button(), and "-" until then.
		Label result = new Label("Result: -");
		FlowPane buttons = new FlowPane(10, 10);
		// Adds one button per AlertType constant; each shows an alert of that type titled with the
		// constant's name.
		for (AlertType type : AlertType.values())
			buttons.getChildren().add(button(type.name(), result, () -> showAlertAndCall(type, type.name(), "Which button closes this " + type + " alert?")));

		buttons.getChildren().add(button("Dual dialog", result, () -> {
			// The first side is a login form with OK and Cancel; the second side, set below, has
			// its own title, content and Apply/Cancel buttons.
			ManagedDualDialog dual = new ManagedDualDialog("Log in", new TextField("name"), CloseType.OK, CloseType.CANCEL);
			dual.setTitle2("Create account");
			dual.setContent2(new Label("Click the link above to switch back"));
			dual.getButtons2().addAll(CloseType.APPLY, CloseType.CANCEL);
			// The dialog's CloseType goes back to button(), which prints it in the result label.
			return AlertManager.showAlertAndCall(dual);
		}));

		buttons.getChildren().add(button("Enabled OK", result, () -> {
			CheckBox agree = new CheckBox("I agree");
			NavigButtonControl control = new NavigButtonControl();
			// Only OK is conditional: the callback approves every other close type, and approves
			// OK only while the box is ticked.
			control.setCallback(type -> type != CloseType.OK || agree.isSelected());
			// Each tick or untick asks the callback again through tryCall and disables OK when it
			// refuses, keeping the button in step with the box.
			agree.selectedProperty().addListener((ov, o, n) -> control.setDisabled(CloseType.OK, !control.tryCall(CloseType.OK)));
			return showAlertAndCall(new ManagedDialog("OK is enabled once you agree", agree, CloseType.OK, CloseType.CANCEL), control);
		}));

		// This button bypasses button(), so leaving the screen does not change the result label.
		Button screen = new Button("Open screen");
		screen.setOnAction(ev -> openScreen(new ApplicationScreen(new Page(new Label("An application screen: press ESC or the back button to leave it")))));
		buttons.getChildren().add(screen);
		return page(buttons, result);
	}

	//-------------------------------------------------------------------
	private interface Dialog { CloseType show(); }

	//-------------------------------------------------------------------
	private static Button button(String text, Label result, Dialog dialog) {
		// Wraps a Dialog so that a click runs it and writes the returned CloseType into the result
		// label; the Dialog interface lets each lambda hand back that value.
		Button button = new Button(text);
		// With mnemonic parsing off, underscores in labels such as constant names are shown as
		// typed rather than taken as mnemonic markers.
		button.setMnemonicParsing(false);
		button.setOnAction(ev -> result.setText("Result: " + dialog.show()));
		return button;
	}

	//-------------------------------------------------------------------
	private static Page page(Node... nodes) {
		VBox box = new VBox(20, nodes);
		// With fill width off, children keep their preferred widths instead of stretching across
		// the page.
		box.setFillWidth(false);
		return new Page(box);
	}

}
