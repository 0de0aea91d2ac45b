package org.cymeren.javafx;

import javafx.scene.control.Labeled;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.EditableLabelSkin;

/**
 * A label that turns into a text field while the pointer is over it; EditableLabelSkin keeps both
 * texts in step.
 */
public class EditableLabel extends Labeled {

	//-------------------------------------------------------------------
	public EditableLabel() {
		getStyleClass().add("editable-label");
	}

	//-------------------------------------------------------------------
	public EditableLabel(String text) {
		this();
		setText(text);
	}

	//-------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Control#createDefaultSkin()
	 */
	@Override
	protected Skin<?> createDefaultSkin() {
		return new EditableLabelSkin(this);
	}

}
