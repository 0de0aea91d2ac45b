/*
 * Checks at startup whether the logged-in account has been verified and, if not, asks the server
 * for verification and lets the user enter the code. canRun requires an online server, a settings
 * service and a connection flagged CREDENTIALS_CORRECT, and it caches the service for this
 * instance. run either sets ACCOUNT_VERIFIED straight away or requests a code and schedules a
 * dialog on the FX thread. In that case the account state is updated only after run has returned,
 * when the dialog closes. A server error is reported as a UI message event.
 */
package de.evreza.eden.client.jfx.steps;

import com.gluonhq.attach.settings.SettingsService;
import com.gluonhq.attach.util.Services;

import de.evreza.ResourceI18N;
import de.evreza.core.BabylonEventBus;
import de.evreza.core.BabylonEventType;
import de.evreza.eden.api.EdenAccountInfo;
import de.evreza.eden.client.EdenAPIException;
import de.evreza.eden.client.EdenClientConstants;
import de.evreza.eden.client.EdenConnection;
import de.evreza.eden.client.EdenConnection.StateFlag;
import de.evreza.eden.client.OnlineStartupStep;
import de.evreza.eden.client.jfx.EdenClientApplication;
import de.evreza.eden.client.jfx.LoginDialog;
import de.evreza.eden.client.jfx.VerificationCodeDialog;

import java.lang.System.Logger.Level;
import java.util.ResourceBundle;

import javafx.application.Platform;

import org.cymeren.javafx.AlertManager;
import org.cymeren.javafx.CloseType;

public class VerifyPlayerStep implements OnlineStartupStep, EdenClientConstants {

	/**
	 * The bundle is looked up under LoginDialog's package name plus ".Dialogs".
	 */
	private static final ResourceBundle RES = ResourceBundle.getBundle(LoginDialog.class.getPackageName()+".Dialogs");

	protected static System.Logger logger = System.getLogger(VerifyPlayerStep.class.getPackageName());

	private EdenClientApplication parent;
	private SettingsService service;

	//-------------------------------------------------------------------
	public VerifyPlayerStep(EdenClientApplication parent) {
		this.parent = parent;
	}

	//-------------------------------------------------------------------
	private String[] readEdenCredentials() {
		// Relies on the service cached by canRun; either entry can be null when nothing is stored.
		String user = service.retrieve("eden.user");
		String pass = service.retrieve("eden.pass");
		return new String[] {user, pass};
	}

	//-------------------------------------------------------------------
	private void writeEdenCredentials(String user, String pass) {
		SettingsService service = Services.get(SettingsService.class).get();
		// Both values are stored as given, with no null handling.
		service.store("eden.user", user);
		service.store("eden.pass", pass);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.core.StartupStep#run()
	 */
	@Override
	public void run() {
		logger.log(Level.DEBUG, "ENTER {0}", getClass().getSimpleName());
		try {
			EdenAccountInfo info = parent.getAccountInfo();
			EdenConnection eden = parent.getEdenConnection();

			// parent.getAccountInfo must return a non-null value here, since it is used without a
			// check.
			if (info.isVerified()) {
		        logger.log(Level.INFO, "Account is verified");
		        eden.setStateFlag(StateFlag.ACCOUNT_VERIFIED);
			} else {
				logger.log(Level.INFO, "Account not verified yet - request verifcation from server");
				// Verification not yet done - contact server
				try {
					eden.requestAccountVerification();
				} catch (EdenAPIException e) {
					logger.log(Level.ERROR, "Failed to log into server ", e);
					String message = ResourceI18N.format(RES, "verification.fail.server", info.getLogin(), e.getMessage());
					// The step ends here with the exception attached to the event, so no
					// verification dialog is shown.
					BabylonEventBus.fireEvent(BabylonEventType.UI_MESSAGE, 2, message, e);
					return;
				}
				VerificationCodeDialog dialog = new VerificationCodeDialog(parent.getAccountInfo().getEmail(), eden, 4);
				// Scheduled with runLater so that run returns at once; steps that run after this
				// one cannot rely on ACCOUNT_VERIFIED being set yet.
				Platform.runLater( () -> {
					CloseType close = AlertManager.showAlertAndCall(dialog);
					logger.log(Level.INFO, "Closed {0}", close);
					// Only OK or YES counts as success; any other close type takes the failure
					// branch.
					if (close==CloseType.OK || close==CloseType.YES) {
						logger.log(Level.INFO, "Verification successful");
						info.setVerified(true);
						eden.setStateFlag(StateFlag.ACCOUNT_VERIFIED);
						parent.setAccountInfo(info);
					} else {
						logger.log(Level.INFO, "Verification failed");
						// The info is handed back in both branches, so the parent also receives an
						// explicit false.
						info.setVerified(false);
						parent.setAccountInfo(info);
					}
				});
				return;
			}

		} finally {
			logger.log(Level.TRACE, "LEAVE {0}", getClass().getSimpleName());
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.core.StartupStep#canRun()
	 */
	@Override
	public boolean canRun() {
		// Don't bother to verify against an offline server
		if (parent.isOffline()) {
			logger.log(Level.INFO, "No verification attempt, since server could not be contacted");
			return false;
		}

		service = Services.get(SettingsService.class).orElse(null);
		if (service==null) {
			logger.log(Level.ERROR, "No SettingService available");
			return false;
		}

		String login = readEdenCredentials()[0];
		// A missing login only produces a warning; the result depends solely on the connection
		// check below.
		if (login==null) {
			logger.log(Level.WARNING, "No login configured");
		}

		// The null test comes first, so hasStateFlag is never called on a missing connection.
		return parent.getEdenConnection()!=null && parent.getEdenConnection().hasStateFlag(StateFlag.CREDENTIALS_CORRECT);
	}

}
