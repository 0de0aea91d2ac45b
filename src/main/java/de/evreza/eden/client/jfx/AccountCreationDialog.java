/*
 * Shows a dialog that can create an account from the entered login, email and password, and on
 * success hands the credentials to the given store. Only YES gets an action of its own: it calls
 * the connection and closes the dialog itself. The created account is kept for getAccountInfo
 * after the dialog has closed.
 */
package de.evreza.eden.client.jfx;

import static de.evreza.eden.client.jfx.LoginDialog.RES;
import static de.evreza.eden.client.jfx.LoginDialog.field;
import static de.evreza.eden.client.jfx.LoginDialog.form;
import static de.evreza.eden.client.jfx.LoginDialog.text;

import java.util.function.BiConsumer;

import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedDialog;

import de.evreza.ResourceI18N;
import de.evreza.eden.api.EdenAccountInfo;
import de.evreza.eden.client.EdenAPIException;
import de.evreza.eden.client.EdenConnection;

/**
 * Offers to create an account (YES), to use an existing one (APPLY), not to
 * ask again (NO) or to ask next time (CANCEL).
 */
public class AccountCreationDialog extends ManagedDialog {

	private EdenConnection eden;
	private BiConsumer<String,String> credentialStore;
	private TextField tfLogin, tfEmail;
	private PasswordField tfPass;
	private Label lbError;
	private EdenAccountInfo account;

	//-------------------------------------------------------------------
	public AccountCreationDialog(EdenConnection eden, BiConsumer<String,String> credentialStore) {
		// No content is passed here because the fields are created below and installed with
		// setContent.
		super(ResourceI18N.get(RES, "accountcreation.title"), null, CloseType.YES, CloseType.APPLY, CloseType.NO, CloseType.CANCEL);
		this.eden = eden;
		this.credentialStore = credentialStore;
		tfLogin = field(new TextField(), "login");
		tfEmail = field(new TextField(), "email");
		tfPass  = field(new PasswordField(), "password");
		lbError = new Label();
		lbError.setId("error");
		setContent(new VBox(20, text("accountcreation.intro"), form("login", tfLogin, "email", tfEmail, "password", tfPass), lbError));
		// This constructor installs an action for YES only, none for the other three buttons.
		setOnAction(CloseType.YES, ev -> createAccount());
	}

	//-------------------------------------------------------------------
	private void createAccount() {
		try {
			// If createAccount throws, the next two lines are skipped: nothing is stored, the
			// dialog stays open, and the error label shows the exception's message.
			account = eden.createAccount(getLogin(), tfEmail.getText(), getPassword());
			credentialStore.accept(getLogin(), getPassword());
			// Because closing happens after storing, a caller that reads the store after YES finds
			// the new credentials.
			getScreenManager().close(this, CloseType.YES);
		} catch (EdenAPIException e) {
			lbError.setText(e.getMessage());
		}
	}

	//-------------------------------------------------------------------
	public String getLogin() {
		return tfLogin.getText();
	}

	//-------------------------------------------------------------------
	public String getPassword() {
		return tfPass.getText();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the account created with YES, else null
	 */
	public EdenAccountInfo getAccountInfo() {
		return account;
	}

}
