package org.cymeren.javafx;

/**
 * Static access to the dialogs of the running FlexibleApplication.
 */
public class AlertManager {

	//-------------------------------------------------------------------
	/**
	 * Shows the dialog and blocks until it is closed.
	 * @return the button the dialog was closed with
	 */
	public static CloseType showAlertAndCall(ManagedDialog dialog) {
		return FlexibleApplication.getInstance().showAlertAndCall(dialog, null);
	}

}
