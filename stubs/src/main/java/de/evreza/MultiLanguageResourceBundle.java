// Stand-in for the rules framework's multi-language bundle: a ResourceBundle over a base name that
// reads the bundle of the default locale's language when it is one of the given locales, else the first.
package de.evreza;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class MultiLanguageResourceBundle extends ResourceBundle {

	private final String baseName;
	private final List<Locale> locales;

	public MultiLanguageResourceBundle(String baseName, Locale... locales) {
		this.baseName = baseName;
		this.locales = Arrays.asList(locales);
	}

	private ResourceBundle bundle() {
		Locale locale = locales.isEmpty() ? Locale.ROOT : locales.get(0);
		for (Locale loc : locales) {
			if (loc.getLanguage().equals(Locale.getDefault().getLanguage()))
				locale = loc;
		}
		return ResourceBundle.getBundle(baseName, locale);
	}

	@Override
	protected Object handleGetObject(String key) {
		ResourceBundle bundle = bundle();
		return bundle.containsKey(key) ? bundle.getObject(key) : null;
	}

	@Override
	public Enumeration<String> getKeys() {
		return bundle().getKeys();
	}

}
