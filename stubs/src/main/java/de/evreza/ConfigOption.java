// Stand-in for the rules framework's export option: an id, its label bundle, a type and a default
// value; the host sets a value, getValue gives it or the default.
package de.evreza;

import java.util.ResourceBundle;

public class ConfigOption<T> {

	public enum Type {
		BOOLEAN, CHOICE, TEXT
	}

	private final String id;
	private final ResourceBundle res;
	private final Type type;
	private final T defaultValue;
	private T value;
	private T[] options;
	private StringConverter<T> converter;

	public ConfigOption(String id, ResourceBundle res, Type type, T defaultValue) {
		this.id = id;
		this.res = res;
		this.type = type;
		this.defaultValue = defaultValue;
	}

	public String getId() { return id; }
	public Type getType() { return type; }
	public String getName() { return ResourceI18N.get(res, "option." + id); }

	public T getValue() {
		return (value != null) ? value : defaultValue;
	}

	/** Null returns the option to its default. */
	public void setValue(T value) {
		this.value = value;
	}

	/** Sets the value from its text form: through the converter, else as boolean or text by type. */
	@SuppressWarnings("unchecked")
	public void setValueFromString(String encoded) {
		if (converter != null)
			value = converter.fromString(encoded);
		else if (type == Type.BOOLEAN)
			value = (T) Boolean.valueOf(encoded);
		else
			value = (T) encoded;
	}

	public T[] getOptions() { return options; }

	public ConfigOption<T> setOptions(T[] options) {
		this.options = options;
		return this;
	}

	public StringConverter<T> getValueConverter() { return converter; }

	public ConfigOption<T> setValueConverter(StringConverter<T> converter) {
		this.converter = converter;
		return this;
	}

}
