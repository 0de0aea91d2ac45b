package org.cymeren.javafx;

import javafx.scene.control.Label;

/**
 * Base of the nodes used as icons, e.g. as graphic of a NavigationItem.
 */
public abstract class IconElement extends Label {

}
