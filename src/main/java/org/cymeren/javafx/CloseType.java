package org.cymeren.javafx;

/**
 * The button a dialog is closed with.
 */
public enum CloseType {
	OK,
	CANCEL,
	APPLY,
	CLOSE,
	FINISH,
	PREVIOUS,
	NEXT,
	SAVE,
	RANDOMIZE,
	UNDO,
	REDO,
	TRASH,
	BACK,
	YES,
	NO,
	QUIT
}
