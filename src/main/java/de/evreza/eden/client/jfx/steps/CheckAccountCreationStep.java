/*
 * Asks the user once, at startup, whether to create a server account, and records the answer in
 * the settings so later starts skip the question. canRun caches the settings service and refuses
 * to run when offline, so it must be called and return true before run. run checks the stored flag
 * and, if needed, shows the account dialog on the FX thread while the calling thread blocks until
 * it closes. The close type then decides the path: YES logs in with the new credentials and may
 * show a verification code dialog, APPLY installs credentials for an existing account, and NO only
 * records the refusal.
 */
package de.evreza.eden.client.jfx.steps;

import java.lang.System.Logger.Level;

import com.gluonhq.attach.settings.SettingsService;
import com.gluonhq.attach.util.Services;

import de.evreza.core.StartupStep;
import de.evreza.eden.api.EdenAccountInfo;
import de.evreza.eden.client.EdenClientConstants;
import de.evreza.eden.client.jfx.AccountCreationDialog;
import de.evreza.eden.client.jfx.AskForPasswordAuthenticator;
import de.evreza.eden.client.jfx.EdenClientApplication;
import de.evreza.eden.client.jfx.VerificationCodeDialog;

import javafx.application.Platform;

import org.cymeren.javafx.CloseType;

public class CheckAccountCreationStep implements StartupStep, EdenClientConstants {

	/**
	 * Settings key that is set to "true" after a YES, APPLY or NO answer; any other close leaves
	 * it unset, so the question comes back on the next start.
	 */
	public static final String CFG_ALREADY_ASKED_ACCOUNT = "eden.askedAccount";

	protected static System.Logger logger = System.getLogger(CheckAccountCreationStep.class.getPackageName());

	private EdenClientApplication parent;
	private SettingsService service;
	/**
	 * Written by the FX thread inside showDialog and read by the waiting thread after it is
	 * notified.
	 */
	private CloseType userAction;

	//-------------------------------------------------------------------
	public CheckAccountCreationStep(EdenClientApplication parent) {
		this.parent = parent;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.core.StartupStep#run()
	 */
	@Override
	public void run() {
		logger.log(Level.TRACE, "ENTER {0}", getClass().getSimpleName());
		try {
			logger.log(Level.INFO, "CFG_ALREADY_ASKED_ACCOUNT = "+service.retrieve(CFG_ALREADY_ASKED_ACCOUNT));
			// Boolean.parseBoolean is true only for "true" in any letter case, so a missing value,
			// "false" or any other text (e.g. "yes") all lead to asking again.
			boolean needToAsk = service.retrieve(CFG_ALREADY_ASKED_ACCOUNT)==null || !Boolean.parseBoolean(service.retrieve(CFG_ALREADY_ASKED_ACCOUNT));
			if (needToAsk) {
				logger.log(Level.INFO,"User must be asked for account creation");
				askAccountCreation();
				logger.log(Level.INFO,"Done asking");
			} else {
				logger.log(Level.INFO,"User has already been asked for account creation");
			}
		} finally {
			logger.log(Level.TRACE, "LEAVE {0}", getClass().getSimpleName());
		}
	}

	//-------------------------------------------------------------------
	private boolean askAccountCreation() {
		// Each time the dialog supplies a login and password, this callback writes them to the
		// settings.
		AccountCreationDialog dialog = new AccountCreationDialog(parent.getEdenConnection(), (l,p) -> writeEdenCredentials(l,p));
		// Blocks the calling thread until the dialog has been closed on the FX thread.
		CloseType close =	showDialog(dialog);
		// The connection is fetched through a supplier when the authenticator needs it, not at
		// construction, and the same authenticator serves both the YES and APPLY branches.
		AskForPasswordAuthenticator interactiveAuth = new AskForPasswordAuthenticator(()-> parent.getEdenConnection(), (l,p) -> writeEdenCredentials(l,p), parent.getSecurityDialogImage());
		logger.log(Level.INFO, "Thread "+Thread.currentThread()+"  isFX="+Platform.isFxApplicationThread());
		if (close==CloseType.YES) {
			logger.log(Level.INFO, "User wanted to create an account");
			EdenAccountInfo account = dialog.getAccountInfo();
			parent.getEdenConnection().login(dialog.getLogin(), dialog.getPassword(), interactiveAuth);
			service.store(CFG_ALREADY_ASKED_ACCOUNT, "true");

			logger.log(Level.INFO, "Now let user enter the verification code");
			VerificationCodeDialog vDialog = new VerificationCodeDialog(account.getEmail(), parent.getEdenConnection(), 4);
			// The verification dialog is shown only when this code is running on the FX thread; on
			// any other thread the step returns without it.
			if (Platform.isFxApplicationThread()) {
				close = parent.showAndWait(vDialog);
				if (close==CloseType.APPLY) {
					logger.log(Level.INFO, "Entered code {0}", vDialog.getCode());
				}
			}
			return true;
		} else if (close==CloseType.APPLY) {
			logger.log(Level.INFO, "User already has an account");
			// The fallback is installed only when a connection exists, but the credentials are
			// still written in either case.
			if (parent.getEdenConnection()!=null)
				parent.getEdenConnection().getAuthenticator().setInteractiveFallback(interactiveAuth);
			writeEdenCredentials(dialog.getLogin(), dialog.getPassword());
			service.store(CFG_ALREADY_ASKED_ACCOUNT, "true");
			return true;
		} else if (close==CloseType.NO) {
			service.store(CFG_ALREADY_ASKED_ACCOUNT, "true");
			logger.log(Level.INFO, "User does not want create an account");
		} else {
			logger.log(Level.INFO, "User does not want create an account");
		}
		return false;
	}

	//--------------------------------------------------------------------
	private CloseType showDialog(AccountCreationDialog dialog) {
		// The dialog's monitor is taken before scheduling, so the FX task cannot call notify until
		// wait has released that monitor, and the signal cannot be lost. The caller must not be
		// the FX thread, because the scheduled task runs there and could not start while this
		// thread waits.
		synchronized (dialog) {
			Platform.runLater(() -> {
				userAction = parent.showAndWait(dialog);
				synchronized (dialog) {
					dialog.notify();
				}
			});
			try {
				logger.log(Level.WARNING, "Waiting started in "+Thread.currentThread());
				dialog.wait();
				logger.log(Level.WARNING, "Waiting ended with "+userAction);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// If the wait is interrupted, the stack trace is printed and whatever userAction holds at
		// that moment is returned.
		return userAction;
	}

	//-------------------------------------------------------------------
	private void writeEdenCredentials(String user, String pass) {
		SettingsService service = Services.get(SettingsService.class).get();
		// A null value removes the key instead of storing it, so clearing a credential leaves no
		// stale entry.
		if (user!=null)
			service.store("eden.user", user);
		else
			service.remove("eden.user");

		if (pass!=null)
			service.store("eden.pass", pass);
		else
			service.remove("eden.pass");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.core.StartupStep#canRun()
	 */
	@Override
	public boolean canRun() {
		// Caches the service that run and askAccountCreation use without a null check.
		service = Services.get(SettingsService.class).orElse(null);
		if (service==null) {
			logger.log(Level.ERROR, "No SettingService available");
			return false;
		}

		if (parent.isOffline()) {
			logger.log(Level.WARNING, "Server is offline - don't offer account creation");
			return false;
		}

		return true;
	}

}
