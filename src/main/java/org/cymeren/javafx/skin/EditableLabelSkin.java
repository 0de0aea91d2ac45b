/*
 * Shows the control's text in a label that turns into a text field while the mouse is over it,
 * with the text kept equal in the control and the field.
 */
package org.cymeren.javafx.skin;

import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.control.TextField;
import javafx.scene.layout.StackPane;

import org.cymeren.javafx.EditableLabel;

public class EditableLabelSkin extends SkinBase<EditableLabel> {

	private StackPane stack;
	private Label label = new Label("EditableLabelSkin");
	private TextField input;
	
	//-------------------------------------------------------------------
	public EditableLabelSkin(EditableLabel control) {
		super(control);
		
		label.graphicProperty().bind(control.graphicProperty());
		label.textProperty().bind(control.textProperty());
		label.textAlignmentProperty().bind(control.textAlignmentProperty());
		label.textFillProperty().bind(control.textFillProperty());
		label.textOverrunProperty().bind(control.textOverrunProperty());
		label.alignmentProperty().bind(control.alignmentProperty());
		label.backgroundProperty().bind(control.backgroundProperty());
		label.clipProperty().bind(control.clipProperty());
		label.disableProperty().bind(control.disableProperty());
		
		input = new TextField(control.getText());
		// Both text listeners skip null and equal values, so a change pushed from one side does
		// not bounce back from the other.
		control.textProperty().addListener((ov,o,n) -> {
			if (n!=null && !n.equals(input.getText()))
				input.setText(n);
		});

		input.textProperty().addListener((ov,o,n) -> {
			if (n!=null && !n.equals(control.getText()))
				control.setText(n);
		});
		stack = new StackPane(label, input);
		// The stack takes the label's size, so the text field shown in the same space does not set
		// the control's size.
		stack.prefWidthProperty().bind(label.widthProperty());
		stack.prefHeightProperty().bind(label.heightProperty());
		
		input.setVisible(false);

		// Show the text field instead of the label while hovering
		stack.setOnMouseEntered(ev -> {
			input.setVisible(true);
			label.setVisible(false);
		});
		stack.setOnMouseExited(ev -> {
			input.setVisible(false);
			label.setVisible(true);
		});
		getChildren().add(stack);
	}

}
