// Stand-in for the rules framework's i18n helper: reads a key from a bundle and formats it.
package de.evreza;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceI18N {

	public static String get(ResourceBundle res, String key) {
		try {
			return res.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String format(ResourceBundle res, String key, Object... args) {
		return MessageFormat.format(get(res, key), args);
	}

}
