/*
 * Runs the account client. start parses the rules from the first launch parameter, opens the
 * connection, registers a UI message listener and starts the startup steps on a daemon thread. The
 * steps report back through setEdenPingInfo, setAccountInfo and handleError, and after each step
 * refresh is posted to the FX thread to rewrite the three status labels. Just before
 * VerifyPlayerStep, a stored login is tried, with AskForPasswordAuthenticator as the interactive
 * fallback.
 */
package de.evreza.eden.client.jfx;

import static de.evreza.eden.client.jfx.LoginDialog.RES;

import java.lang.System.Logger.Level;
import java.util.function.BiConsumer;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.FlexibleApplication;
import org.cymeren.javafx.NavigationPane;
import org.cymeren.javafx.Page;

import com.gluonhq.attach.settings.SettingsService;
import com.gluonhq.attach.util.Services;

import de.evreza.ResourceI18N;
import de.evreza.core.BabylonEventBus;
import de.evreza.core.BabylonEventType;
import de.evreza.core.CustomResourceManagerLoader;
import de.evreza.core.RoleplayingSystem;
import de.evreza.core.StartupStep;
import de.evreza.eden.api.EdenAccountInfo;
import de.evreza.eden.api.EdenPingInfo;
import de.evreza.eden.client.EdenConnection;
import de.evreza.eden.client.EdenConnection.StateFlag;
import de.evreza.eden.client.jfx.steps.CheckAccountCreationStep;
import de.evreza.eden.client.jfx.steps.CheckServerOnlineStep;
import de.evreza.eden.client.jfx.steps.InstallResourceManagerStep;
import de.evreza.eden.client.jfx.steps.VerifyPlayerStep;

/**
 * Desktop client of the online account service. The one parameter names the
 * RoleplayingSystem. After the window is up, the startup steps run in order on
 * a worker thread.
 */
public class EdenClientApplication extends FlexibleApplication {

	private final static System.Logger logger = System.getLogger(EdenClientApplication.class.getPackageName());

	private RoleplayingSystem rules;
	private EdenConnection eden;
	private EdenPingInfo ping;
	private EdenAccountInfo account;
	private Label lbServer = new Label(), lbAccount = new Label(), lbCustom = new Label();
	/**
	 * Registered in start and removed in stop. Only UI_MESSAGE events are shown, with the second
	 * data element as text, so such events must carry at least two elements.
	 */
	private BiConsumer<BabylonEventType, Object[]> eventListener = (type, data) -> {
		if (type==BabylonEventType.UI_MESSAGE)
			showMessage(ResourceI18N.get(RES, "message.title"), String.valueOf(data[1]));
	};

	//-------------------------------------------------------------------
	public static void main(String[] args) {
		// Passes the system name as the single raw parameter that start reads.
		launch(EdenClientApplication.class, RoleplayingSystem.SHADOWRUN6.name());
	}

	//-------------------------------------------------------------------
	@Override
	public void start(Stage stage) throws Exception {
		// valueOf throws for a name that is not a RoleplayingSystem constant, and get(0) fails
		// when the app is launched without a parameter.
		rules = RoleplayingSystem.valueOf(getParameters().getRaw().get(0));
		eden = new EdenConnection();
		BabylonEventBus.add(eventListener);
		super.start(stage);
		stage.setTitle(ResourceI18N.get(RES, "app.title"));
		getAppLayout().getNavigationPane().getSelectionModel().select(0);
		// Running the steps off the FX thread keeps the window responsive while they work; as a
		// daemon, the thread does not keep the JVM alive once the application ends.
		Thread worker = new Thread(this::runSteps, "eden-startup");
		worker.setDaemon(true);
		worker.start();
	}

	//-------------------------------------------------------------------
	@Override
	public void stop() {
		BabylonEventBus.remove(eventListener);
	}

	//-------------------------------------------------------------------
	private void runSteps() {
		// The array order is the run order.
		StartupStep[] steps = new StartupStep[] {
				new CheckServerOnlineStep(this),
				new CheckAccountCreationStep(this),
				new InstallResourceManagerStep(this, rules),
				new VerifyPlayerStep(this)
		};
		for (StartupStep step : steps) {
			// Logging in here, just before verification, lets that step find a logged-in
			// connection whenever the stored credentials are accepted.
			if (step instanceof VerifyPlayerStep)
				loginWithStoredCredentials();
			if (step.canRun()) {
				logger.log(Level.INFO, "Run {0}", step.getClass().getSimpleName());
				step.run();
			}
			// Posted after every step, whether or not it ran, because refresh changes labels that
			// belong to the FX thread.
			Platform.runLater(this::refresh);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Unless logged in already, logs in with the stored credentials.
	 */
	private void loginWithStoredCredentials() {
		// Optional.get throws when no settings service is available on this platform.
		SettingsService service = Services.get(SettingsService.class).get();
		String user = service.retrieve("eden.user");
		// Nothing is attempted while offline, without a stored user, or when the connection
		// already reports correct credentials.
		if (isOffline() || user==null || eden.hasStateFlag(StateFlag.CREDENTIALS_CORRECT))
			return;
		// If the stored pair is rejected, the authenticator asks the user, and this store writes
		// the typed pair back under the same two keys for the next start.
		eden.login(user, service.retrieve("eden.pass"), new AskForPasswordAuthenticator(() -> eden, (l,p) -> {
			service.store("eden.user", l);
			service.store("eden.pass", p);
		}, getSecurityDialogImage()));
	}

	//-------------------------------------------------------------------
	private void refresh() {
		lbServer.setText(ResourceI18N.get(RES, isOffline() ? "server.offline" : "server.online"));
		EdenAccountInfo info = getAccountInfo();
		// The verified flag is passed to the pattern as 1 or 0 rather than as a boolean.
		lbAccount.setText((info==null) ? ResourceI18N.get(RES, "account.none")
				: ResourceI18N.format(RES, "account.login", info.getLogin(), info.getEmail(), info.isVerified() ? 1 : 0));
		// The custom directory label is set only once a resource manager is installed; otherwise
		// it keeps its last text.
		if (CustomResourceManagerLoader.getResourceManager()!=null)
			lbCustom.setText(ResourceI18N.format(RES, "customdir", CustomResourceManagerLoader.getResourceManager().getLocalDirectory()));
	}

	//-------------------------------------------------------------------
	@Override
	public void populateNavigationPane(NavigationPane navigation) {
		MenuItem item = new MenuItem(ResourceI18N.get(RES, "page.account"));
		item.setId("account");
		navigation.getItems().add(item);
	}

	//-------------------------------------------------------------------
	@Override
	public Page createPage(MenuItem item) {
		// The three labels are fields, so every page built reuses the same nodes, and refresh
		// updates them wherever they are shown.
		VBox content = new VBox(10, lbServer, lbAccount, lbCustom);
		content.setPadding(new Insets(20));
		return new Page(content);
	}

	//-------------------------------------------------------------------
	private void showMessage(String title, String text) {
		// Queued with runLater because its callers, the event listener and handleError, can run on
		// the worker thread.
		Platform.runLater( () -> showAlertAndCall(AlertType.NOTIFICATION, title, text));
	}

	//-------------------------------------------------------------------
	public void handleError(Exception e) {
		// String.valueOf turns a null message into the text "null" instead of failing.
		showMessage(ResourceI18N.get(RES, "error.title"), String.valueOf(e.getMessage()));
	}

	//-------------------------------------------------------------------
	public EdenConnection getEdenConnection() {
		return eden;
	}

	//-------------------------------------------------------------------
	public void setEdenPingInfo(EdenPingInfo value) {
		ping = value;
	}

	//-------------------------------------------------------------------
	public boolean isOffline() {
		// ping stays null until a step calls setEdenPingInfo with a value.
		return ping==null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the account set last, else the logged-in account, or null
	 */
	public EdenAccountInfo getAccountInfo() {
		// A value set through setAccountInfo takes priority; without one, the connection's own
		// account is returned.
		return (account!=null) ? account : eden.getAccountInfo();
	}

	//-------------------------------------------------------------------
	public void setAccountInfo(EdenAccountInfo value) {
		account = value;
		// Refreshing right away shows the new account in the labels.
		refresh();
	}

	//-------------------------------------------------------------------
	public Image getSecurityDialogImage() {
		// Loads a new Image from the class's resources on each call.
		return new Image(EdenClientApplication.class.getResourceAsStream("images/security.png"));
	}

}
