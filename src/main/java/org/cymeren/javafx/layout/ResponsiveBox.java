/*
 * A Pane that places its managed children one after another, in a row or a column, with 20 pixels
 * between them, and switches direction when the window mode changes. The direction starts from
 * ResponsiveControlManager's current mode and is updated through setResponsiveMode, which requests
 * a new layout. The preferred-size methods add up sizes along the direction and take the largest
 * across it.
 */
package org.cymeren.javafx.layout;

import java.util.List;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.layout.Pane;

import org.cymeren.javafx.ResponsiveControl;
import org.cymeren.javafx.ResponsiveControlManager;
import org.cymeren.javafx.WindowMode;

/**
 * Lays out its children in a row, or in a column while the window mode is MINIMAL. Every child
 * gets its preferred size along that direction, except the last one, which fills the rest.
 */
public class ResponsiveBox extends Pane implements ResponsiveControl {

	private final static double SPACING = 20;

	/**
	 * True in MINIMAL mode; every sizing and layout method reads it.
	 */
	private boolean vertical;

	//-------------------------------------------------------------------
	public ResponsiveBox() {
		// Reading the current mode here lets a box created after a mode change start in the right
		// direction.
		vertical = ResponsiveControlManager.getCurrentMode()==WindowMode.MINIMAL;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ResponsiveControl#setResponsiveMode(org.cymeren.javafx.WindowMode)
	 */
	@Override
	public void setResponsiveMode(WindowMode value) {
		vertical = value==WindowMode.MINIMAL;
		requestLayout();
	}

	//-------------------------------------------------------------------
	@Override
	protected double computePrefWidth(double height) {
		List<Node> children = getManagedChildren();
		double w = 0;
		for (Node child : children)
			w = vertical ? Math.max(w, child.prefWidth(-1)) : w + child.prefWidth(-1);
		// Example, a row of three children 100, 50 and 30 wide: 180 plus two gaps of 20 gives 220,
		// plus the insets.
		if (!vertical && children.size()>1)
			w += SPACING*(children.size()-1);
		return snappedLeftInset() + w + snappedRightInset();
	}

	//-------------------------------------------------------------------
	@Override
	protected double computePrefHeight(double width) {
		List<Node> children = getManagedChildren();
		double h = 0;
		for (Node child : children)
			h = vertical ? h + child.prefHeight(-1) : Math.max(h, child.prefHeight(-1));
		if (vertical && children.size()>1)
			h += SPACING*(children.size()-1);
		return snappedTopInset() + h + snappedBottomInset();
	}

	//-------------------------------------------------------------------
	@Override
	protected void layoutChildren() {
		List<Node> children = getManagedChildren();
		double x = snappedLeftInset();
		double y = snappedTopInset();
		double w = getWidth() - x - snappedRightInset();
		double h = getHeight() - y - snappedBottomInset();
		for (int i=0; i<children.size(); i++) {
			Node child = children.get(i);
			boolean last = i==children.size()-1;
			if (vertical) {
				// The last child takes what is left down to the bottom edge, clamped at 0 when
				// earlier children already overflow.
				double childH = last ? Math.max(0, snappedTopInset()+h-y) : snapSizeY(child.prefHeight(w));
				layoutInArea(child, snappedLeftInset(), y, w, childH, 0, null, true, true, HPos.LEFT, VPos.TOP);
				y += childH + SPACING;
			} else {
				// Example, width 400 without insets, with the first two children 100 and 50 wide:
				// they sit at 0 and 120, and the last starts at 190 and gets 210.
				double childW = last ? Math.max(0, snappedLeftInset()+w-x) : snapSizeX(child.prefWidth(h));
				layoutInArea(child, x, snappedTopInset(), childW, h, 0, null, true, true, HPos.LEFT, VPos.TOP);
				x += childW + SPACING;
			}
		}
	}

}
