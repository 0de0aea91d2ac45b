/*
 * A Pane with two node slots: a head laid out at its preferred height and a rest that fills the
 * space below it. A shared listener mirrors each slot into the children list, so setting a slot is
 * enough to add its node, and replacing the node removes the old one. Sizing and layout consider
 * only the two slot nodes.
 */
package org.cymeren.javafx.skin;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

/**
 * A pane with a head on top at its preferred height and the rest (center) below it, filling the
 * remaining space.
 */
public class HeadAndRestPane extends Pane {

	private ObjectProperty<Node> top = new SimpleObjectProperty<>();
	private ObjectProperty<Node> center = new SimpleObjectProperty<>();

	//-------------------------------------------------------------------
	public HeadAndRestPane() {
		// Removing the old value before adding the new one keeps a slot's node in the children
		// list only once when the slot is replaced.
		ChangeListener<Node> replace = (ov,o,n) -> {
			if (o!=null) getChildren().remove(o);
			if (n!=null) getChildren().add(n);
		};
		top.addListener(replace);
		center.addListener(replace);
	}

	//-------------------------------------------------------------------
	public ObjectProperty<Node> topProperty() { return top; }
	public Node getTop() { return top.get(); }
	public void setTop(Node value) { top.set(value); }

	//-------------------------------------------------------------------
	public ObjectProperty<Node> centerProperty() { return center; }
	public void setCenter(Node value) { center.set(value); }

	//-------------------------------------------------------------------
	private double topHeight(double width) {
		Node head = top.get();
		// A missing or unmanaged head counts as 0 high, so the rest then starts right at the top
		// inset.
		return (head!=null && head.isManaged()) ? snapSizeY(head.prefHeight(width)) : 0;
	}

	//-------------------------------------------------------------------
	@Override
	protected double computePrefWidth(double height) {
		double w = 0;
		for (Node node : new Node[] {top.get(), center.get()}) {
			if (node!=null && node.isManaged())
				w = Math.max(w, node.prefWidth(-1));
		}
		return snappedLeftInset() + w + snappedRightInset();
	}

	//-------------------------------------------------------------------
	@Override
	protected double computePrefHeight(double width) {
		// A width of -1 means the width is unknown and is passed on as it is. Otherwise the insets
		// are taken off, so children are asked for the width they will really get.
		double inner = (width<0) ? -1 : width - snappedLeftInset() - snappedRightInset();
		Node rest = center.get();
		double h = topHeight(inner) + ((rest!=null && rest.isManaged()) ? rest.prefHeight(inner) : 0);
		return snappedTopInset() + h + snappedBottomInset();
	}

	//-------------------------------------------------------------------
	@Override
	protected void layoutChildren() {
		double x = snappedLeftInset();
		double y = snappedTopInset();
		double w = getWidth() - x - snappedRightInset();
		double h = getHeight() - y - snappedBottomInset();
		// Clamping the head to the available height keeps h-headH at 0 or more. In a pane 300
		// high, a head 50 high leaves 250 for the rest; in a pane 30 high, the head gets 30 and
		// the rest 0.
		double headH = Math.min(topHeight(w), h);
		if (top.get()!=null)
			layoutInArea(top.get(), x, y, w, headH, 0, null, true, true, HPos.LEFT, VPos.TOP);
		if (center.get()!=null)
			layoutInArea(center.get(), x, y+headH, w, h-headH, 0, null, true, true, HPos.LEFT, VPos.TOP);
	}

}
