/*
 * Drives alerts, managed and dual dialogs and the wizard through the application, and asserts
 * which CloseType comes back. Alerts raised from a button handler leave their answer in a label,
 * while dialogs shown through showFromWorker hand it back in a CompletableFuture read with result.
 * Buttons are found by the CloseType in their user data, and buttonsOf gathers the visible ones so
 * whole sets can be compared.
 */
package org.cymeren.javafx;

import static org.cymeren.javafx.CloseType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.Test;

/**
 * Alerts, managed dialogs and the wizard, shown through the application and closed by a click.
 */
class DialogTest extends AppTestBase {

	//-------------------------------------------------------------------
	private Set<CloseType> buttonsOf(Node dialog) {
		// Only visible buttons count, so the hidden side of a dual dialog is left out; a set
		// ignores order.
		return robot.from(dialog).lookup((Node n) -> n instanceof Button && n.getUserData() instanceof CloseType && n.isVisible())
				.queryAll().stream().map(n -> (CloseType)n.getUserData()).collect(Collectors.toSet());
	}

	//-------------------------------------------------------------------
	@Test
	void everyAlertTypeOffersItsButtonsAndReturnsTheOneClicked() throws Exception {
		// The expected buttons per alert type; the last entry of each list is the one the test
		// clicks.
		Map<AlertType, List<CloseType>> offered = Map.of(
				AlertType.NOTIFICATION, List.of(OK),
				AlertType.QUESTION, List.of(OK, CANCEL),
				AlertType.CONFIRMATION, List.of(YES, NO),
				AlertType.YES_NO_CANCEL, List.of(YES, NO, CANCEL),
				AlertType.APPLY_CANCEL, List.of(APPLY, CANCEL));
		Label result = new Label();
		List<Node> buttons = new ArrayList<>();
		for (AlertType type : AlertType.values()) {
			Button button = new Button("Show "+type);
			// Called from the button's handler; the returned type's name lands in the result
			// label, which the test reads right after the closing click.
			button.setOnAction(ev -> result.setText(String.valueOf(app.showAlertAndCall(type, "Alert "+type, "Which one?"))));
			buttons.add(button);
		}
		Button ask = new Button("Ask name");
		ask.setOnAction(ev -> result.setText(String.valueOf(app.showAlertAndCall(AlertType.QUESTION, "Name", new TextField()))));
		buttons.add(ask);
		// The array form feeds the varargs show.
		show(buttons.toArray(new Node[0]));

		for (AlertType type : AlertType.values()) {
			robot.clickOn("Show "+type);
			ManagedDialog dialog = robot.lookup(".managed-dialog").queryAs(ManagedDialog.class);
			assertEquals("Alert "+type, dialog.getTitle());
			assertEquals(Set.copyOf(offered.get(type)), buttonsOf(dialog));
			// Picks the last offered button, so CANCEL for YES_NO_CANCEL and YES for
			// NOTIFICATION's only sibling list gives OK.
			CloseType clicked = offered.get(type).get(offered.get(type).size()-1);
			robot.clickOn(button(dialog, clicked));
			assertEquals(clicked.name(), result.getText());
			// The clicked button must close the dialog completely.
			assertEquals(0, dialogs(d -> true));
		}

		// Enter in a text field answers OK
		robot.clickOn("Ask name");
		// The click gives the field focus, so the Enter key reaches it.
		robot.clickOn(robot.lookup(".managed-dialog .text-field").queryAs(TextField.class)).type(KeyCode.ENTER);
		assertEquals("OK", result.getText());
	}

	//-------------------------------------------------------------------
	@Test
	void dialogShowsAnImageSetLaterAndEnablesAButtonWhoseEntryIsRemoved() throws Exception {
		// Starts with no pages; the dialog is shown directly, not from a page.
		start();
		ManagedDialog dialog = new ManagedDialog("Later", new Label("no image yet"), OK, CANCEL);
		// Shown from a worker thread, so the test thread stays free to change the open dialog.
		showFromWorker(() -> AlertManager.showAlertAndCall(dialog));
		WritableImage image = new WritableImage(20, 20);
		// An image and a disabled state set after the dialog is up must still reach it.
		robot.interact(() -> { dialog.setImage(image); dialog.buttonDisabledProperty().put(OK, true); });
		assertNotNull(find(dialog, ImageView.class, v -> v.getImage()==image));
		assertTrue(button(dialog, OK).isDisabled());
		// Removing the map entry, rather than setting it false, is enough to enable the button
		// again.
		robot.interact(() -> dialog.buttonDisabledProperty().remove(OK));
		assertFalse(button(dialog, OK).isDisabled());
	}

	//-------------------------------------------------------------------
	@Test
	void dualDialogReturnsTheButtonClickedOnEitherSide() throws Exception {
		start();
		ManagedDualDialog dual = new ManagedDualDialog("Log in", new Label("login form"), OK, CANCEL);
		dual.setTitle2("Register");
		dual.setContent2(new Label("register form"));
		dual.getButtons2().addAll(APPLY, CANCEL);
		// The future carries whichever button ends the dialog, from either side.
		CompletableFuture<CloseType> result = showFromWorker(() -> AlertManager.showAlertAndCall(dual));
		assertTrue(robot.lookup("login form").query().isVisible());
		assertEquals(Set.of(OK, CANCEL), buttonsOf(dual));

		// Clicking the second title switches sides: only its content and its buttons remain.
		robot.clickOn("Register");
		assertTrue(robot.lookup("register form").query().isVisible());
		assertTrue(robot.lookup("login form").tryQuery().isEmpty());
		assertEquals(Set.of(APPLY, CANCEL), buttonsOf(dual));
		robot.clickOn(button(dual, APPLY));
		// The future completes with the button clicked on the second side.
		assertEquals(APPLY, result(result));
	}

	//-------------------------------------------------------------------
	@Test
	void dualDialogWithoutContentOpensOnItsTabSwitchesAndShowsLaterContentImageAndButtons() throws Exception {
		start();
		// No first content and tab 2 made visible: the dialog opens on the second side and shows
		// only APPLY.
		ManagedDualDialog dual = new ManagedDualDialog("Log in", null, OK, CANCEL);
		dual.setTitle2("Register");
		dual.getButtons2().add(APPLY);
		dual.setTab2Visible(true);
		showFromWorker(() -> AlertManager.showAlertAndCall(dual));
		assertEquals(Set.of(APPLY), buttonsOf(dual));
		robot.clickOn("Log in");
		assertEquals(Set.of(OK, CANCEL), buttonsOf(dual));
		robot.clickOn("Register");
		// After switching back and forth before any content exists, setting both contents shows
		// only the active side's.
		robot.clickOn("Log in");
		robot.clickOn("Register");
		robot.interact(() -> { dual.setContent2(new Label("register form")); dual.setContent(new Label("login form")); });
		assertTrue(robot.lookup("register form").query().isVisible());
		assertTrue(robot.lookup("login form").tryQuery().isEmpty());
		robot.clickOn("Log in");
		// Replacing content on the active side shows the new node and removes the old one.
		robot.interact(() -> dual.setContent(new Label("login again")));
		assertTrue(robot.lookup("login again").query().isVisible());
		assertTrue(robot.lookup("login form").tryQuery().isEmpty());

		WritableImage image = new WritableImage(20, 20);
		// Image and disabled button set on a dual dialog after it is shown must appear too.
		robot.interact(() -> { dual.setImage(image); dual.buttonDisabledProperty().put(OK, true); });
		assertNotNull(find(dual, ImageView.class, v -> v.getImage()==image));
		robot.interact(() -> dual.buttonDisabledProperty().remove(OK));
		assertFalse(button(dual, OK).isDisabled());
	}

	//-------------------------------------------------------------------
	@Test
	void navigButtonControlEnablesTheButtonsItsCallbackAllows() throws Exception {
		start();
		// Without a callback, OK starts disabled
		ManagedDialog plain = new ManagedDialog("Plain", new Label("no callback"), OK, CANCEL);
		// With a control that has no callback, OK starts disabled and CANCEL does not.
		CompletableFuture<CloseType> result = showFromWorker(() -> app.showAlertAndCall(plain, new NavigButtonControl()));
		assertTrue(button(plain, OK).isDisabled());
		assertFalse(button(plain, CANCEL).isDisabled());
		robot.clickOn(button(plain, CANCEL));
		assertEquals(CANCEL, result(result));

		CheckBox agree = new CheckBox("I agree");
		NavigButtonControl control = new NavigButtonControl();
		// OK is allowed only while the box is ticked; every other type is always allowed.
		control.setCallback(type -> type!=OK || agree.isSelected());
		// tryCall asks the callback, and the listener copies its answer into OK's disabled state
		// on each tick.
		agree.selectedProperty().addListener((ov,o,n) -> control.setDisabled(OK, !control.tryCall(OK)));
		ManagedDialog dialog = new ManagedDialog("Terms", agree, OK, CANCEL);
		result = showFromWorker(() -> app.showAlertAndCall(dialog, control));
		assertTrue(button(dialog, OK).isDisabled());
		assertFalse(button(dialog, CANCEL).isDisabled());
		// Ticking the box enables OK through the listener.
		robot.clickOn(agree);
		assertFalse(button(dialog, OK).isDisabled());
		robot.clickOn(button(dialog, OK));
		assertEquals(OK, result(result));
	}

	//-------------------------------------------------------------------
	@Test
	void wizardStepsThroughItsPagesAndClosesOnEscOnlyWhenConfirmed() throws Exception {
		start();
		Wizard wizard = new Wizard("Setup", new Label("step one"), new Label("step two"));
		// Two pages, so NEXT leads straight to the last one.
		CompletableFuture<CloseType> result = showFromWorker(() -> AlertManager.showAlertAndCall(wizard));
		// PREVIOUS is disabled on the first page, NEXT on the last.
		assertTrue(button(wizard, PREVIOUS).isDisabled());
		robot.clickOn(button(wizard, NEXT));
		assertTrue(robot.lookup("step two").query().isVisible());
		assertTrue(button(wizard, NEXT).isDisabled());
		assertFalse(button(wizard, PREVIOUS).isDisabled());

		// Escape raises a confirmation dialog instead of closing the wizard.
		robot.type(KeyCode.ESCAPE);
		// Waits until exactly one dialog other than the wizard is in the scene.
		await(() -> dialogs(d -> d!=wizard)==1);
		ManagedDialog confirm = robot.lookup((Node n) -> n instanceof ManagedDialog && n!=wizard).queryAs(ManagedDialog.class);
		// NO closes only the confirmation; the wizard stays and its future is still pending.
		robot.clickOn(button(confirm, NO));
		assertEquals(1, dialogs(d -> true));
		assertFalse(result.isDone());

		robot.type(KeyCode.ESCAPE);
		await(() -> dialogs(d -> d!=wizard)==1);
		confirm = robot.lookup((Node n) -> n instanceof ManagedDialog && n!=wizard).queryAs(ManagedDialog.class);
		// YES closes both dialogs, and the wizard reports CANCEL.
		robot.clickOn(button(confirm, YES));
		assertEquals(CANCEL, result(result));
		assertEquals(0, dialogs(d -> true));
	}

}
