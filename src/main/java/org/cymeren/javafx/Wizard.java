package org.cymeren.javafx;

import java.util.List;

import javafx.scene.Node;

/**
 * A dialog that steps through pages with PREVIOUS and NEXT and is closed with FINISH or CANCEL.
 * Cancelling, by button or ESC, only closes it once the user confirms.
 */
public class Wizard extends ManagedDialog {

	private List<Node> pages;
	private int current;

	//-------------------------------------------------------------------
	public Wizard(String title, Node... pages) {
		super(title, pages[0], CloseType.PREVIOUS, CloseType.NEXT, CloseType.FINISH, CloseType.CANCEL);
		this.pages = List.of(pages);
		setOnAction(CloseType.PREVIOUS, ev -> showPage(current-1));
		setOnAction(CloseType.NEXT, ev -> showPage(current+1));
		setOnAction(CloseType.CANCEL, ev -> {
			if (cancelConfirmed())
				getScreenManager().close(this, CloseType.CANCEL);
		});
		showPage(0);
	}

	//-------------------------------------------------------------------
	private void showPage(int index) {
		current = index;
		setContent(pages.get(index));
		buttonDisabledProperty().put(CloseType.PREVIOUS, index==0);
		buttonDisabledProperty().put(CloseType.NEXT, index==pages.size()-1);
	}

	//-------------------------------------------------------------------
	/**
	 * Asks the user whether to really cancel.
	 * @return true, if the wizard may be closed
	 */
	public boolean cancelConfirmed() {
		return getScreenManager().showAlertAndCall(AlertType.CONFIRMATION, getTitle(), JavaFXConstants.RES.getString("wizard.cancel.confirm"))==CloseType.YES;
	}

}
