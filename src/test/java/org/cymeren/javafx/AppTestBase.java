/*
 * Gives each test a JavaFX application started through TestFX, whose navigation pane lists the
 * pages a test hands in. A test calls start with page names and suppliers, or show with bare
 * nodes, and TestApp turns them into navigation items and pages. registerStage runs before each
 * test and cleanUp after it, so start or show belongs inside the test body. The robot, stage and
 * app fields are shared with subclasses, and the lookup helpers query the live scene graph through
 * that robot. await and result cap every wait at five seconds, so a stuck control fails the test
 * instead of hanging it.
 */
package org.cymeren.javafx;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Starts a small FlexibleApplication whose navigation pane lists the pages a test hands in.
 */
abstract class AppTestBase {

	/**
	 * A single robot per test instance drives every click and runs every lookup made by the
	 * helpers below.
	 */
	protected final FxRobot robot = new FxRobot();
	protected Stage stage;
	protected TestApp app;

	//-------------------------------------------------------------------
	static class TestApp extends FlexibleApplication {
		/**
		 * Keyed by the navigation label; start fills a LinkedHashMap, so the entries keep the
		 * order the test handed them in.
		 */
		private final Map<String, Supplier<Page>> pages;

		TestApp(Map<String, Supplier<Page>> pages) {
			this.pages = pages;
		}

		@Override
		public void populateNavigationPane(NavigationPane navigation) {
			navigation.getItems().add(new NavigationItemHeader("Pages"));
			// Each page name becomes one navigation item, and createPage later maps the item back
			// to its page through that same text.
			pages.keySet().forEach(name -> navigation.getItems().add(new NavigationItem(name, new SymbolIcon("forward"))));
		}

		@Override
		public Page createPage(MenuItem item) {
			// The item's text is the map key. Each call asks the supplier again, so a supplier
			// that builds a new Page gives a fresh page on every call.
			return pages.get(item.getText()).get();
		}
	}

	//-------------------------------------------------------------------
	@BeforeEach
	void registerStage() throws Exception {
		// Registers the primary stage before the test, so setupApplication in start has a stage to
		// show the application on.
		stage = FxToolkit.registerPrimaryStage();
	}

	//-------------------------------------------------------------------
	@AfterEach
	void cleanUp() throws Exception {
		// Dialogs still in the scene are closed with CANCEL on the FX thread before the
		// application is torn down. When no dialog is open, app is not touched, so a test that
		// never started an application passes through.
		for (Node dialog : robot.lookup((Node n) -> n instanceof ManagedDialog).queryAll())
			robot.interact(() -> app.close(dialog, CloseType.CANCEL));
		// app stays null when the test never called start or show.
		if (app!=null)
			FxToolkit.cleanupApplication(app);
		FxToolkit.cleanupStages();
	}

	//-------------------------------------------------------------------
	/** Starts the application with the pages, given as name and page supplier in turn. */
	@SuppressWarnings("unchecked")
	protected void start(Object... namesAndPages) throws Exception {
		Map<String, Supplier<Page>> pages = new LinkedHashMap<>();
		// Arguments alternate name and supplier: start("A", sa, "B", sb) gives {A=sa, B=sb} in
		// that order, and no arguments give an application with no pages.
		for (int i=0; i<namesAndPages.length; i+=2)
			pages.put((String)namesAndPages[i], (Supplier<Page>)namesAndPages[i+1]);
		// The cast holds because the supplier only ever builds a TestApp.
		app = (TestApp) FxToolkit.setupApplication(() -> new TestApp(pages));
		// Lets pending FX events run, so the navigation items exist before the test looks them up.
		WaitForAsyncUtils.waitForFxEvents();
	}

	//-------------------------------------------------------------------
	/** Starts the application with one page holding the nodes, and opens that page. */
	protected void show(Node... nodes) throws Exception {
		// The nodes sit in one VBox with 10 pixels between them. The cast fixes the lambda's type
		// for the varargs call.
		start("Nodes under test", (Supplier<Page>) () -> new Page(new VBox(10, nodes)));
		// Clicking the navigation item by its text opens the page.
		robot.clickOn("Nodes under test");
	}

	//-------------------------------------------------------------------
	protected static void await(BooleanSupplier condition) throws Exception {
		// Polls the condition for up to five seconds and throws a timeout if it never holds, then
		// drains queued FX events so the effects of the last change are in place.
		WaitForAsyncUtils.waitFor(5, TimeUnit.SECONDS, condition::getAsBoolean);
		WaitForAsyncUtils.waitForFxEvents();
	}

	//-------------------------------------------------------------------
	/** Calls the dialog from a thread of its own, as a worker would, and waits until it is shown. */
	protected <T> CompletableFuture<T> showFromWorker(Supplier<T> call) throws Exception {
		// Counting the dialogs first lets the wait below notice the new one even when others are
		// already open.
		int before = dialogs(n -> true);
		// Runs the call off the test thread, so a call that blocks until the dialog is answered
		// does not stop the test from driving it.
		CompletableFuture<T> result = CompletableFuture.supplyAsync(call);
		await(() -> dialogs(n -> true)>before);
		return result;
	}

	//-------------------------------------------------------------------
	protected int dialogs(Predicate<ManagedDialog> filter) {
		// A dialog removed from its scene is not counted, so dialogs(d -> true) drops to 0 once
		// all are closed.
		return robot.lookup((Node n) -> n instanceof ManagedDialog && n.getScene()!=null && filter.test((ManagedDialog)n)).queryAll().size();
	}

	//-------------------------------------------------------------------
	protected <T extends Node> T find(Node parent, Class<T> type, Predicate<T> filter) {
		// Searches only below parent and returns the first match of the type that passes the
		// filter.
		return robot.from(parent).lookup((Node n) -> type.isInstance(n) && filter.test(type.cast(n))).queryAs(type);
	}

	//-------------------------------------------------------------------
	/** The button of the dialog that closes it with the type. */
	protected Button button(Node dialog, CloseType type) {
		// Buttons are told apart by the CloseType stored as their user data, compared by identity.
		return find(dialog, Button.class, b -> b.getUserData()==type);
	}

	//-------------------------------------------------------------------
	protected Button symbolButton(Node parent, String symbol) {
		// A throwaway SymbolIcon gives the text this symbol renders as, which is then matched
		// against each button's graphic.
		String text = new SymbolIcon(symbol).getText();
		return find(parent, Button.class, b -> b.getGraphic() instanceof SymbolIcon && text.equals(((SymbolIcon)b.getGraphic()).getText()));
	}

	//-------------------------------------------------------------------
	protected static <T> T result(CompletableFuture<T> future) throws Exception {
		// Waits up to five seconds for the worker's answer; a timeout fails the test instead of
		// hanging it.
		return future.get(5, TimeUnit.SECONDS);
	}

}
