/*
 * Keeps one window mode for the whole application in static state and derives it from a width and
 * two breakpoints: a width up to compact gives MINIMAL, up to expanded gives COMPACT, and anything
 * wider gives EXPANDED. initialize sets the mode from a region that has been laid out, and
 * manageResponsiveControls(Scene) installs a width listener that recomputes the mode on resize.
 * When the mode is set this way, changeModeRecursivly pushes it to every ResponsiveControl below
 * the given parent.
 */
package org.cymeren.javafx;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.Region;

/**
 * This is the control that switches responsive controls between the modes.
 */
public class ResponsiveControlManager {
	
	/**
	 * Shared by all managed scenes; it is null until initialize, the width listener or
	 * proposeCurrentMode sets it.
	 */
	private static WindowMode currentMode;
	private static int compact  = 640;
	private static int expanded = 1024;
	private static Map<ReadOnlyDoubleProperty, Parent> managed = new HashMap<>();
	private static System.Logger logger = System.getLogger("cymeren.jfx");

	//-------------------------------------------------------------------
	public static int getUnit() {
		return 52;
	}

	//-------------------------------------------------------------------
	/**
	 * Define the size in pixels at which the breakpoints from one display
	 * mode to the next is.
	 * Defaults are<br>
	 *  640 between minimal and compact<br>
	 * 1024 between compact and expanded
	 */
	public static void setBreakpoints(int compact, int expanded) {
		// Only stores the values; the current mode is not recomputed until the next initialize
		// call or width change.
		logger.log(System.Logger.Level.DEBUG, "Breakpoints are at {0} and {1}", compact, expanded);
		ResponsiveControlManager.compact  = compact;
		ResponsiveControlManager.expanded = expanded;
	}
	
	//-------------------------------------------------------------------
	public static void initialize(Region toManage) {
		double width = toManage.getWidth();
		// A width of zero means the region has not been laid out yet, so the call fails with
		// IllegalStateException instead of choosing MINIMAL.
		if (width==0) {
			logger.log(System.Logger.Level.WARNING, "Called initialize() for "+toManage+" without having it displayed yet");
			throw new IllegalStateException();
		}
		try {
			throw new RuntimeException("Trace2");
		} catch (Exception e1) {
			e1.printStackTrace();
			logger.log(System.Logger.Level.WARNING, "initialize: "+toManage.getWidth()+" for "+toManage);
			
			// The bounds are inclusive: with the defaults, 640 is MINIMAL, 641 to 1024 is COMPACT
			// and 1025 is EXPANDED.
			WindowMode newMode = WindowMode.MINIMAL;
			if (width<=compact) 
				newMode = WindowMode.MINIMAL;
			else if (width<=expanded) 
				newMode = WindowMode.COMPACT;
			else 
				newMode = WindowMode.EXPANDED;
			logger.log(System.Logger.Level.WARNING, " mode = "+newMode);
			currentMode = newMode;
			
			// Only the region's descendants are told; the region itself does not get
			// setResponsiveMode.
			changeModeRecursivly(toManage, newMode);
			return;
		}
	}

	//-------------------------------------------------------------------
	private static ChangeListener<Number> widthChangeListener = new ChangeListener<Number>() {
		
		@Override
		public void changed(ObservableValue<? extends Number> ov, Number o, Number n) {
			double width = (Double)n;
			WindowMode newMode = WindowMode.MINIMAL;
			if (width<=compact) 
				newMode = WindowMode.MINIMAL;
			else if (width<=expanded) 
				newMode = WindowMode.COMPACT;
			else 
				newMode = WindowMode.EXPANDED;
			
			// Widths within the same band cause no work; resizing from 700 to 900 stays COMPACT,
			// so nothing is propagated.
			if (currentMode==null || currentMode!=newMode) {
				// For a Scene bean the walk starts at its root, for a Parent bean it starts at the
				// parent itself, and a bean that is also a ResponsiveControl is told directly.
				Object managed = ((ReadOnlyDoubleProperty)ov).getBean();
				logger.log(System.Logger.Level.WARNING, "changed from "+currentMode+" to "+newMode+"   for "+managed);
				currentMode = newMode;
				if (managed instanceof Scene) {
					logger.log(System.Logger.Level.DEBUG, "inform the descendants of the scene root "+((Scene)managed).getRoot());
					changeModeRecursivly( ((Scene)managed).getRoot(), newMode);
				}
				if (managed instanceof Parent) {
					logger.log(System.Logger.Level.WARNING, "inform the descendants of "+managed);
					changeModeRecursivly(((Parent)managed), newMode);
				}
				if (managed instanceof ResponsiveControl)
					((ResponsiveControl)managed).setResponsiveMode(newMode);
			}
		}
	};
	
	//-------------------------------------------------------------------
	public static void manageResponsiveControls(Scene scene) {
		scene.widthProperty().addListener(widthChangeListener);
	}

	//-------------------------------------------------------------------
	private static void manageResponsiveControls(Region toManage) {
	}

	//-------------------------------------------------------------------
	public static void changeModeRecursivly(Parent parent, WindowMode value) {
		// A depth-first walk; an exception from one child's setResponsiveMode or autosize is
		// printed, and the walk still descends into that child and goes on to its siblings.
		for (Node child : parent.getChildrenUnmodifiable()) {
			try {
				if (child instanceof ResponsiveControl)
					((ResponsiveControl)child).setResponsiveMode(value);
				if (child instanceof Parent)
					((Parent)child).autosize();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (child instanceof Parent)
				changeModeRecursivly((Parent)child, value);
		}
	}

	//-------------------------------------------------------------------
	public static WindowMode getCurrentMode() {
		return currentMode;
	}

	//-------------------------------------------------------------------
	public static void proposeCurrentMode(WindowMode mode) {
		// Overwrites the shared mode without notifying any control, so a later width change that
		// computes the same mode propagates nothing.
		currentMode = mode;
	}

}
