/*
 * Shared constants for the library: CSS style-class names, a resource path prefix, a resource
 * bundle named after this interface, and the logger "cymeren.jfx". Two static helpers turn a
 * CloseType into button text and into an optional icon.
 */
package org.cymeren.javafx;

import java.util.PropertyResourceBundle;

public interface JavaFXConstants {

    public final static String STYLE_HEADING1 = "text-header";
    public final static String STYLE_HEADING2 = "text-subheader";
    public final static String STYLE_HEADING3 = "title";
    public final static String STYLE_HEADING4 = "subtitle";
    public final static String STYLE_HEADING5 = "base";
    public final static String STYLE_TEXT_SECONDARY = "text-secondary-info";
    public final static String STYLE_TEXT_TERTIARY  = "text-tertiary-info";
    public static final String STYLE_TEXT_CAPTION = "caption";
    public final static String STYLE_SYMBOL_ICON ="symbol-icon";


    public final static String STYLE_ON_SECONDARY = "on-secondary";

    public final static String STYLE_TABLE_HEAD = "table-head";
    public final static String STYLE_TABLE_DATA = "table-data";

    public final static String STYLE_ACRYLIC = "acrylic";

    public final static String STYLE_MINI_BUTTON = "mini-button";

    public static final String PREFIX = "org/cymeren/javafx/";

    /**
     * Loaded once, when the interface is initialized. A missing bundle throws
     * MissingResourceException at that point, and the cast fails if the bundle found is not a
     * PropertyResourceBundle.
     */
    public final static PropertyResourceBundle RES = (PropertyResourceBundle)PropertyResourceBundle.getBundle(JavaFXConstants.class.getName());

    /* Logger */
    public final static System.Logger logger = System.getLogger("cymeren.jfx");

	public static String getButtonText(CloseType type) {
		// These fixed types map to fixed keys, for example SAVE to button.save and RANDOMIZE to
		// button.random. If one of these keys is absent, getString throws MissingResourceException
		// instead of using the fallback below.
		if (type==CloseType.APPLY)
			return RES.getString("button.apply");
		if (type==CloseType.CANCEL)
			return RES.getString("button.cancel");
		if (type==CloseType.CLOSE)
			return RES.getString("button.close");
		if (type==CloseType.FINISH)
			return RES.getString("button.finish");
		if (type==CloseType.PREVIOUS)
			return RES.getString("button.previous");
		if (type==CloseType.NEXT)
			return RES.getString("button.next");
		if (type==CloseType.OK)
			return RES.getString("button.ok");
		if (type==CloseType.SAVE)
			return RES.getString("button.save");
		if (type==CloseType.RANDOMIZE)
			return RES.getString("button.random");
		
		// Any other type uses "button." plus its lower-case name, e.g. CloseType.YES looks up
		// "button.yes"; a missing key gives the type's name.
		String key = "button."+type.name().toLowerCase();
		String generic = RES.containsKey(key)?RES.getString(key):null;
		return (generic!=null)?generic:type.name();
	}

	public static SymbolIcon getButtonIcon(CloseType type) {
		// Only UNDO and TRASH have icons. Every other type gives null, so callers must handle a
		// missing icon.
		if (type==CloseType.UNDO)
			return new SymbolIcon("undo");
		if (type==CloseType.TRASH)
			return new SymbolIcon("delete");
		
		return null;
	}

}
