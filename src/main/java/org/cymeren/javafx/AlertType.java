package org.cymeren.javafx;

/**
 * Selects the buttons of an alert shown by FlexibleApplication.showAlertAndCall.
 */
public enum AlertType {
	/** OK only */
	NOTIFICATION,
	/** OK and CANCEL */
	QUESTION,
	/** YES and NO */
	CONFIRMATION,
	/** YES, NO and CANCEL */
	YES_NO_CANCEL,
	/** APPLY and CANCEL */
	APPLY_CANCEL
}
