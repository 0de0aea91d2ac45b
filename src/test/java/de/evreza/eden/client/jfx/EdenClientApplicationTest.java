/*
 * Tests the client's startup as a JavaFX application under TestFX. Each test points the settings,
 * the server directory and the application directory into a fresh temporary directory, starts the
 * application with a SHADOWRUN6 argument, then drives the dialogs its startup steps show. The
 * helpers wait for a node by predicate, type into fields by id, and press buttons found by their
 * CloseType user data. Server-side state is set up through EdenConnection and read back from files
 * in the server directory. tearDown cancels any open managed dialogs before cleaning up the
 * application and stages.
 */
package de.evreza.eden.client.jfx;

import static de.evreza.eden.client.jfx.steps.CheckAccountCreationStep.CFG_ALREADY_ASKED_ACCOUNT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Predicate;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedDialog;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

import com.gluonhq.attach.settings.SettingsService;
import com.gluonhq.attach.settings.impl.DesktopSettingsService;
import com.gluonhq.attach.util.Services;

import de.evreza.ResourceI18N;
import de.evreza.core.CustomResourceManagerLoader;
import de.evreza.eden.client.EdenConnection;
import de.evreza.eden.client.EdenConnection.StateFlag;

/**
 * Starts the client as its main does and drives the dialogs of its startup steps.
 */
class EdenClientApplicationTest {

	/**
	 * One robot serves all lookups and interactions; the application itself is started per test by
	 * start().
	 */
	private final FxRobot robot = new FxRobot();
	private SettingsService settings;
	private Path server;
	private EdenClientApplication app;

	@BeforeEach
	void setUp(@TempDir Path tmp) throws Exception {
		// Each test's settings and server data land in its own temporary directory because these
		// properties are set before any service or connection is created.
		System.setProperty(DesktopSettingsService.DIR_PROPERTY, tmp.resolve("settings").toString());
		server = tmp.resolve("server");
		System.setProperty(EdenConnection.DIR_PROPERTY, server.toString());
		// Cleared because serverOfflineOffersNoAccount sets the offline property, and system
		// properties outlive a single test.
		System.clearProperty(EdenConnection.OFFLINE_PROPERTY);
		EdenSettings.appDir = tmp.resolve("app");
		// Resets the static resource manager, which installsResourceManager and
		// unusableCustomDirIsReported check.
		CustomResourceManagerLoader.setResourceManager(null);
		settings = Services.get(SettingsService.class).get();
		FxToolkit.registerPrimaryStage();
	}

	@AfterEach
	void tearDown() throws Exception {
		// Open dialogs are closed with CANCEL on the FX thread before the application and stages
		// are cleaned up.
		for (Node dialog : robot.lookup((Node n) -> n instanceof ManagedDialog).queryAll())
			robot.interact(() -> app.close(dialog, CloseType.CANCEL));
		FxToolkit.cleanupApplication(app);
		FxToolkit.cleanupStages();
	}

	private void start() throws Exception {
		app = (EdenClientApplication) FxToolkit.setupApplication(EdenClientApplication.class, "SHADOWRUN6");
	}

	private void awaitSteps() throws InterruptedException {
		// Joins the startup thread, found by its name, waiting at most ten seconds. It then lets
		// queued FX events run so that the effects of the steps are visible.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getName().equals("eden-startup"))
				thread.join(10000);
		WaitForAsyncUtils.waitForFxEvents();
	}

	private <T extends Node> T await(Predicate<Node> which) throws TimeoutException {
		// Polls for up to 10 seconds until a node matches, then queries again to return it.
		WaitForAsyncUtils.waitFor(10, TimeUnit.SECONDS, () -> robot.lookup(which).tryQuery().isPresent());
		return robot.lookup(which).query();
	}

	private void type(Node dialog, String id, String text) {
		// The field is looked up by id inside the given dialog only, and set on the FX thread.
		robot.interact(() -> robot.from(dialog).lookup("#"+id).queryAs(TextField.class).setText(text));
	}

	private void press(Node dialog, CloseType type) {
		// Buttons carry their CloseType as user data. Comparing by identity works because enum
		// constants are unique.
		Button button = robot.from(dialog).lookup((Node n) -> n instanceof Button && n.getUserData()==type).query();
		robot.interact(button::fire);
	}

	private void storeAccount(String login, String pass) throws Exception {
		// The server account always gets the password pw, while the stored password may differ,
		// which rejectedStoredPasswordIsAskedFor relies on.
		new EdenConnection().createAccount(login, login+"@example.org", "pw");
		// Marking the account question as already asked keeps the account creation dialog from
		// appearing.
		settings.store(CFG_ALREADY_ASKED_ACCOUNT, "true");
		settings.store("eden.user", login);
		settings.store("eden.pass", pass);
	}

	private VerificationCodeDialog codeDialog(String login, boolean correct) throws Exception {
		storeAccount(login, "pw");
		start();
		VerificationCodeDialog dialog = await(VerificationCodeDialog.class::isInstance);
		String code = Files.readString(server.resolve("verification-"+login+".txt"));
		// The wrong code is 0000 unless the real one is 0000, in which case it is 1111, so it
		// never matches the real code.
		type(dialog, "code", correct ? code : code.equals("0000") ? "1111" : "0000");
		press(dialog, CloseType.OK);
		return dialog;
	}

	//-------------------------------------------------------------------
	@Test
	void serverOnline() throws Exception {
		settings.store(CFG_ALREADY_ASKED_ACCOUNT, "true");
		start();
		awaitSteps();
		assertFalse(app.isOffline());
	}

	@Test
	void serverOfflineOffersNoAccount() throws Exception {
		System.setProperty(EdenConnection.OFFLINE_PROPERTY, "true");
		start();
		awaitSteps();
		assertTrue(app.isOffline());
		assertTrue(robot.lookup((Node n) -> n instanceof AccountCreationDialog).tryQuery().isEmpty());
	}

	@Test
	void firstStartYesCreatesAccountAndLogsIn() throws Exception {
		new EdenConnection().createAccount("taken", "taken@example.org", "pw");
		start();
		AccountCreationDialog dialog = await(AccountCreationDialog.class::isInstance);
		type(dialog, "login", "taken");
		type(dialog, "email", "alice@example.org");
		type(dialog, "password", "secret");
		press(dialog, CloseType.YES);
		// The first try uses a login already taken on the server, so the dialog stays open with an
		// error text. The second try changes only the login.
		assertFalse(robot.from(dialog).lookup("#error").queryAs(Label.class).getText().isEmpty());

		type(dialog, "login", "alice");
		press(dialog, CloseType.YES);
		await(VerificationCodeDialog.class::isInstance);
		assertEquals("alice", settings.retrieve("eden.user"));
		assertEquals("secret", settings.retrieve("eden.pass"));
		assertEquals("alice@example.org", app.getAccountInfo().getEmail());
		assertTrue(app.getEdenConnection().hasStateFlag(StateFlag.CREDENTIALS_CORRECT));

		// Restarting checks that the stored credentials are used: no creation dialog appears and
		// the same login is active.
		tearDown();
		// Needed again because tearDown cleaned up the stages.
		FxToolkit.registerPrimaryStage();
		start();
		await(VerificationCodeDialog.class::isInstance);
		assertTrue(robot.lookup((Node n) -> n instanceof AccountCreationDialog).tryQuery().isEmpty());
		assertEquals("alice", app.getAccountInfo().getLogin());
	}

	@Test
	void firstStartApplyStoresLoginAndLogsIn() throws Exception {
		new EdenConnection().createAccount("bob", "bob@example.org", "pw");
		start();
		AccountCreationDialog dialog = await(AccountCreationDialog.class::isInstance);
		type(dialog, "login", "bob");
		type(dialog, "password", "pw");
		press(dialog, CloseType.APPLY);
		await(VerificationCodeDialog.class::isInstance);
		assertEquals("true", settings.retrieve(CFG_ALREADY_ASKED_ACCOUNT));
		assertEquals("bob", settings.retrieve("eden.user"));
		assertEquals("bob", app.getAccountInfo().getLogin());
	}

	/**
	 * With NO, the asked flag is expected to be stored as true. With CANCEL, the empty second CSV
	 * value becomes null in JUnit, so nothing is expected to be stored.
	 */
	@ParameterizedTest
	@CsvSource({ "NO,true", "CANCEL," })
	void firstStartDeclined(CloseType button, String askedAgain) throws Exception {
		start();
		press(await(AccountCreationDialog.class::isInstance), button);
		awaitSteps();
		assertEquals(askedAgain, settings.retrieve(CFG_ALREADY_ASKED_ACCOUNT));
		assertNull(settings.retrieve("eden.user"));
		assertNull(app.getAccountInfo());
	}

	@Test
	void rejectedStoredPasswordIsAskedFor() throws Exception {
		// The stored password differs from the server's, so a login dialog is expected, and the
		// corrected password must end up stored.
		storeAccount("frank", "wrong");
		start();
		LoginDialog dialog = await(LoginDialog.class::isInstance);
		type(dialog, "login", "frank");
		type(dialog, "password", "pw");
		press(dialog, CloseType.OK);
		await(VerificationCodeDialog.class::isInstance);
		assertEquals("pw", settings.retrieve("eden.pass"));
	}

	//-------------------------------------------------------------------
	@Test
	void installsResourceManager() throws Exception {
		settings.store(CFG_ALREADY_ASKED_ACCOUNT, "true");
		start();
		awaitSteps();
		// The custom directory is expected under the application directory, published through the
		// eden.customdir property and used as the resource manager's local directory.
		Path custom = EdenSettings.appDir.resolve("custom");
		assertTrue(Files.isDirectory(custom));
		assertEquals(custom.toAbsolutePath().toString(), System.getProperty("eden.customdir"));
		assertEquals(custom, CustomResourceManagerLoader.getResourceManager().getLocalDirectory());
	}

	@Test
	void unusableCustomDirIsReported() throws Exception {
		settings.store(CFG_ALREADY_ASKED_ACCOUNT, "true");
		Files.createDirectories(EdenSettings.appDir);
		// A plain file where the custom directory belongs should make startup show a dialog and
		// install no resource manager.
		Files.writeString(EdenSettings.appDir.resolve("custom"), "");
		start();
		awaitSteps();
		await(ManagedDialog.class::isInstance);
		assertNull(CustomResourceManagerLoader.getResourceManager());
	}

	//-------------------------------------------------------------------
	@Test
	void correctCodeVerifiesAccount() throws Exception {
		codeDialog("carol", true);
		// Lets the dialog close after OK before checking that it is gone.
		WaitForAsyncUtils.waitForFxEvents();
		assertTrue(robot.lookup((Node n) -> n instanceof VerificationCodeDialog).tryQuery().isEmpty());
		assertTrue(app.getAccountInfo().isVerified());
		assertTrue(app.getEdenConnection().hasStateFlag(StateFlag.ACCOUNT_VERIFIED));
	}

	@Test
	void wrongCodeIsRejected() throws Exception {
		VerificationCodeDialog dialog = codeDialog("dave", false);
		// The error label is checked right after OK, while the dialog is still open.
		assertFalse(robot.from(dialog).lookup("#error").queryAs(Label.class).getText().isEmpty());
		press(dialog, CloseType.CANCEL);
		WaitForAsyncUtils.waitForFxEvents();
		assertFalse(app.getAccountInfo().isVerified());
		assertFalse(app.getEdenConnection().hasStateFlag(StateFlag.ACCOUNT_VERIFIED));
	}

	@Test
	void serverErrorOnVerificationRequestIsShown() throws Exception {
		storeAccount("erin", "pw");
		// A directory at the path of the code file is expected to make the verification request
		// fail on the server side.
		Files.createDirectories(server.resolve("verification-erin.txt"));
		start();
		// The empty last argument turns the message into a prefix, which is matched with
		// startsWith against the label shown.
		String message = ResourceI18N.format(LoginDialog.RES, "verification.fail.server", "erin", "");
		await(n -> n instanceof Label && ((Label)n).getText().startsWith(message));
		assertTrue(robot.lookup((Node n) -> n instanceof VerificationCodeDialog).tryQuery().isEmpty());
	}

}
