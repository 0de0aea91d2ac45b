/*
 * Collects a verification code and checks it with the server. OK stays disabled until the trimmed
 * code has exactly digits characters. Pressing OK then asks the connection, which closes the
 * dialog when the code is accepted; otherwise the error label shows why.
 */
package de.evreza.eden.client.jfx;

import static de.evreza.eden.client.jfx.LoginDialog.RES;
import static de.evreza.eden.client.jfx.LoginDialog.field;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedDialog;

import de.evreza.ResourceI18N;
import de.evreza.eden.client.EdenAPIException;
import de.evreza.eden.client.EdenConnection;

/**
 * Takes the verification code sent to the account's email and checks it with
 * the server; closes with OK once the server accepted it.
 */
public class VerificationCodeDialog extends ManagedDialog {

	private TextField tfCode;
	private Label lbError;

	//-------------------------------------------------------------------
	public VerificationCodeDialog(String email, EdenConnection eden, int digits) {
		super(ResourceI18N.get(RES, "verification.title"), null, CloseType.OK, CloseType.CANCEL);
		tfCode = field(new TextField(), "code");
		tfCode.setPrefColumnCount(digits);
		// Capping the maximum width at the preferred width stops the VBox from stretching the
		// field beyond its column count.
		tfCode.setMaxWidth(USE_PREF_SIZE);
		lbError = new Label();
		lbError.setId("error");
		Label lbSent = new Label(ResourceI18N.format(RES, "verification.sent", email, digits));
		lbSent.setWrapText(true);
		setContent(new VBox(20, lbSent, tfCode, lbError));

		buttonDisabledProperty().put(CloseType.OK, true);
		// Only the length is checked, not whether the characters are digits. For example, with 6
		// digits, " 12345 " trims to 5 characters and keeps OK disabled, while "123456" enables
		// it.
		tfCode.textProperty().addListener( (ov,o,n) -> buttonDisabledProperty().put(CloseType.OK, getCode().length()!=digits));
		setOnAction(CloseType.OK, ev -> {
			try {
				// A wrong code or an API error leaves the dialog open so the user can try again.
				if (eden.verifyAccount(getCode()))
					getScreenManager().close(this, CloseType.OK);
				else
					lbError.setText(ResourceI18N.get(RES, "verification.wrong"));
			} catch (EdenAPIException e) {
				lbError.setText(e.getMessage());
			}
		});
	}

	//-------------------------------------------------------------------
	public String getCode() {
		return tfCode.getText().trim();
	}

}
