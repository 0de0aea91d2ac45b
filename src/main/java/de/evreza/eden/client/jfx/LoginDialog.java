/*
 * Builds a login dialog with OK and Cancel, and also holds the helpers the other dialogs import
 * statically. These are the bundle RES, field for giving a field its id, text for a wrapped
 * localized label, and form for a two-column grid of labels and fields.
 */
package de.evreza.eden.client.jfx;

import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedDialog;

import de.evreza.ResourceI18N;

/**
 * Asks for the login and password of an existing account.
 */
public class LoginDialog extends ManagedDialog {

	/**
	 * The bundle is named after this package plus ".Dialogs", and the dialogs here and those
	 * importing RES take their texts from it.
	 */
	static final ResourceBundle RES = ResourceBundle.getBundle(LoginDialog.class.getPackageName()+".Dialogs");

	private TextField tfLogin;
	private PasswordField tfPass;

	//-------------------------------------------------------------------
	public LoginDialog() {
		super(ResourceI18N.get(RES, "login.title"), null, CloseType.OK, CloseType.CANCEL);
		tfLogin = field(new TextField(), "login");
		tfPass  = field(new PasswordField(), "password");
		setContent(new VBox(20, text("login.intro"), form("login", tfLogin, "password", tfPass)));
	}

	//-------------------------------------------------------------------
	static <T extends TextField> T field(T field, String id) {
		// Returns its argument typed as T, so the caller can create, tag and assign the field in
		// one line.
		field.setId(id);
		return field;
	}

	//-------------------------------------------------------------------
	static Label text(String key) {
		Label label = new Label(ResourceI18N.get(RES, key));
		label.setWrapText(true);
		return label;
	}

	//-------------------------------------------------------------------
	/**
	 * @param keysAndFields pairs of a label's key and its field
	 */
	static GridPane form(Object... keysAndFields) {
		// Each key becomes the label key "label."+key, and each pair fills row i/2. For example,
		// ("login", tfLogin, "password", tfPass) puts the login pair in row 0 and the password
		// pair in row 1. An odd count or a second element that is not a TextField ends in an
		// exception.
		GridPane grid = new GridPane();
		grid.setHgap(10);
		grid.setVgap(10);
		for (int i=0; i<keysAndFields.length; i+=2) {
			grid.add(text("label."+keysAndFields[i]), 0, i/2);
			grid.add((TextField)keysAndFields[i+1], 1, i/2);
		}
		return grid;
	}

	//-------------------------------------------------------------------
	public String getLogin() {
		return tfLogin.getText();
	}

	//-------------------------------------------------------------------
	public String getPassword() {
		return tfPass.getText();
	}

}
