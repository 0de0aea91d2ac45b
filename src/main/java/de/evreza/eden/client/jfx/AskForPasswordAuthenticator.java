package de.evreza.eden.client.jfx;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import javafx.scene.image.Image;

import org.cymeren.javafx.AlertManager;
import org.cymeren.javafx.CloseType;

import de.evreza.eden.client.EdenConnection;

/**
 * The interactive fallback of the connection when the stored credentials are
 * rejected: asks the user with a LoginDialog and stores what was typed.
 */
public class AskForPasswordAuthenticator extends Authenticator {

	private Supplier<EdenConnection> connection;
	private BiConsumer<String,String> credentialStore;
	private Image image;

	//-------------------------------------------------------------------
	public AskForPasswordAuthenticator(Supplier<EdenConnection> connection, BiConsumer<String,String> credentialStore, Image image) {
		this.connection = connection;
		this.credentialStore = credentialStore;
		this.image = image;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the typed credentials, or null when there is no connection or the user cancelled
	 */
	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		if (connection.get()==null)
			return null;
		LoginDialog dialog = new LoginDialog();
		dialog.setImage(image);
		CloseType close = AlertManager.showAlertAndCall(dialog);
		if (close!=CloseType.OK)
			return null;
		credentialStore.accept(dialog.getLogin(), dialog.getPassword());
		return new PasswordAuthentication(dialog.getLogin(), dialog.getPassword().toCharArray());
	}

}
