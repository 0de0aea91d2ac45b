/*
 * Tests the application shell by driving it with the UI robot: the navigation list, page switches,
 * the stack of screens walked back by ESC or the back button, and dialogs that ESC closes first.
 * Each page built by the page helper adds its enter and leave events to the shared visits list.
 * The assertions compare that list in order, so they check both which callbacks fired and their
 * sequence. Every test first starts the app through the base class with pairs of a navigation name
 * and a page supplier.
 */
package org.cymeren.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.StackPane;

import org.junit.jupiter.api.Test;

/**
 * The application shell: navigation, pages, the history of screens and ESC.
 */
class ShellTest extends AppTestBase {

	/**
	 * Records callbacks in the order they fire; JUnit creates a fresh test instance per method, so
	 * each test starts with an empty list.
	 */
	private final List<String> visits = new ArrayList<>();

	//-------------------------------------------------------------------
	private Page page(String name) {
		Page page = new Page(new Label(name+" content"));
		page.setOnEnterAction(ev -> visits.add("enter "+name));
		page.setOnLeaveAction(ev -> visits.add("leave "+name));
		return page;
	}

	//-------------------------------------------------------------------
	private void startWithFirstPage() throws Exception {
		// Clicks First so a page is visible before screens open, which gives the back walk a page
		// to end on.
		start("First", (Supplier<Page>) () -> page("First"), "Second", (Supplier<Page>) () -> page("Second"));
		robot.clickOn("First");
	}

	//-------------------------------------------------------------------
	@Test
	void navigationItemsOpenTheirPagesWhileHeadersOnlyStructureTheList() throws Exception {
		start("First", (Supplier<Page>) () -> page("First"), "Second", (Supplier<Page>) () -> page("Second"));

		// The "Pages" header is a disabled cell, so clicking it must leave no page visible.
		ListCell<?> header = robot.lookup("Pages").queryAs(ListCell.class);
		assertTrue(header.isDisabled());
		robot.clickOn(header);
		assertNull(app.getAppLayout().getVisiblePage());
		assertInstanceOf(SymbolIcon.class, robot.lookup("First").queryAs(ListCell.class).getGraphic());

		robot.clickOn("First");
		assertTrue(robot.lookup("First content").query().isVisible());
		robot.clickOn("Second");
		// Switching fires leave of the old page before enter of the new one.
		assertEquals(List.of("enter First", "leave First", "enter Second"), visits);
		// The old content is removed from the scene graph, not just hidden, so the lookup finds
		// nothing.
		assertTrue(robot.lookup("First content").tryQuery().isEmpty());
		assertTrue(robot.lookup("Second content").query().isVisible());
	}

	//-------------------------------------------------------------------
	@Test
	void escAndTheBackButtonWalkBackThroughTheScreens() throws Exception {
		startWithFirstPage();
		ApplicationScreen a = new ApplicationScreen(page("A"));
		ApplicationScreen b = new ApplicationScreen(page("B"));
		b.setOnBackAction(ev -> visits.add("back B"));
		robot.interact(() -> { app.openScreen(a); app.openScreen(b); });
		// Drops the enter events from opening A and B, so the expected lists start at the ESC.
		visits.clear();

		robot.type(KeyCode.ESCAPE);
		// B's back action runs before B is left, and only then is A entered again.
		assertEquals(List.of("back B", "leave B", "enter A"), visits);
		assertNull(b.getScene());
		assertNotNull(a.getScene());

		robot.clickOn(symbolButton(a, "back"));
		assertEquals(List.of("back B", "leave B", "enter A", "leave A", "enter First"), visits);
		assertNull(a.getScene());

		// Nothing is left to go back to
		robot.type(KeyCode.ESCAPE);
		// Still five entries: ESC with no screen left fires no callback.
		assertEquals(5, visits.size());
		assertTrue(robot.lookup("First content").query().isVisible());

		// A screen stays while its callback vetoes leaving it
		boolean[] mayLeave = {false};
		ApplicationScreen locked = new ApplicationScreen(page("Locked"));
		locked.setCanBeLeftCallback(screen -> mayLeave[0]);
		robot.interact(() -> app.openScreen(locked));
		// The first ESC is vetoed, so the screen keeps its scene.
		robot.type(KeyCode.ESCAPE);
		assertNotNull(locked.getScene());
		mayLeave[0] = true;
		robot.type(KeyCode.ESCAPE);
		assertNull(locked.getScene());
	}

	//-------------------------------------------------------------------
	@Test
	void escClosesTheTopmostOverlayBeforeItGoesBackAScreen() throws Exception {
		startWithFirstPage();
		ApplicationScreen screen = new ApplicationScreen(page("A"));
		robot.interact(() -> app.openScreen(screen));
		CompletableFuture<CloseType> dialog = showFromWorker(() -> app.showAlertAndCall(AlertType.QUESTION, "Question", "Really?"));

		robot.type(KeyCode.ESCAPE);
		// The first ESC answers the dialog with CANCEL and leaves the screen; only the second ESC
		// closes the screen.
		assertEquals(CloseType.CANCEL, result(dialog));
		assertNotNull(screen.getScene());
		robot.type(KeyCode.ESCAPE);
		assertNull(screen.getScene());

		// An overlay stays on top when the screen below it is closed
		robot.interact(() -> app.openScreen(new ApplicationScreen(page("B"))));
		dialog = showFromWorker(() -> app.showAlertAndCall(AlertType.NOTIFICATION, "Note", "Closing the screen below"));
		robot.interact(() -> app.closeScreen());
		ManagedDialog shown = robot.lookup(".managed-dialog").queryAs(ManagedDialog.class);
		StackPane root = (StackPane) stage.getScene().getRoot();
		// The dialog must still be the last child of the root StackPane, which draws it above the
		// screen content.
		assertSame(shown, root.getChildren().get(root.getChildren().size()-1));
		robot.clickOn(button(shown, CloseType.OK));
		assertEquals(CloseType.OK, result(dialog));
	}

}
