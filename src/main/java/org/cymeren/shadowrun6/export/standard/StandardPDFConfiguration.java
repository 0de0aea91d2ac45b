/*
 * Declares the standard PDF export's options as shared static constants. StandardPDFPlugin lists
 * them for the user and reads the colour ones, and Shadowrun6CharacterPrintSheet reads the page
 * switches and history style while building the document. The colour scheme and history style are
 * choice options. Their string converters map each wrapper to a stable string and back, so that a
 * stored value resolves to the same shared instance.
 */
package org.cymeren.shadowrun6.export.standard;

import de.evreza.ConfigOption;
import de.evreza.ConfigOption.Type;
import de.evreza.MultiLanguageResourceBundle;
import de.evreza.StringConverter;

import java.util.Locale;

import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;

public interface StandardPDFConfiguration {
	
	/**
	 * Labels for the options are resolved from the print bundle for German and English.
	 */
	public static final MultiLanguageResourceBundle RES = new MultiLanguageResourceBundle("org.cymeren.shadowrun6.export.standard.i18n.print", Locale.GERMAN, Locale.ENGLISH);

	/**
	 * There is one wrapper instance per scheme. fromString returns these same instances, so a
	 * decoded value is identical to the listed choice.
	 */
	public static final ColorSchemeOption OPTION_PINK      = new ColorSchemeOption(ColorScheme.PINK);
	public static final ColorSchemeOption OPTION_GREY      = new ColorSchemeOption(ColorScheme.GREY);
	public static final ColorSchemeOption OPTION_BLUE      = new ColorSchemeOption(ColorScheme.BLUE);
	public static final ColorSchemeOption OPTION_DARK_PINK = new ColorSchemeOption(ColorScheme.DARK_PINK);
	public static final ColorSchemeOption OPTION_GREEN     = new ColorSchemeOption(ColorScheme.GREEN);
	public static final ColorSchemeOption OPTION_CUSTOM    = new ColorSchemeOption(ColorScheme.CUSTOM);

	public static final ConfigOption<String> OPTION_TEMPLATE = new ConfigOption<String>("template", RES, Type.CHOICE, null);
	/**
	 * The custom colour is free text with an empty default. It is used only when the CUSTOM scheme
	 * is chosen.
	 */
	public static final ConfigOption<String> OPTION_COLOR_CUSTOM = new ConfigOption<String>("custom_color", RES, Type.TEXT, "");
	/**
	 * The default scheme is DARK_PINK.
	 */
	public static final ConfigOption<ColorSchemeOption> OPTION_COLOR_SCHEME = new ConfigOption<ColorSchemeOption>("color-scheme", RES, Type.CHOICE, OPTION_DARK_PINK)		
			.setOptions(new ColorSchemeOption[] {
					OPTION_PINK, OPTION_DARK_PINK, OPTION_GREY, OPTION_BLUE, OPTION_GREEN, OPTION_CUSTOM
			})
			.setValueConverter(new StringConverter<ColorSchemeOption>() {
				// The wrapped scheme's enum name is the stored form. For example, OPTION_GREEN is
				// stored as "GREEN", and fromString maps "GREEN" back to OPTION_GREEN.
				public String toString(ColorSchemeOption value) { return value.getColor().name(); }
				public ColorSchemeOption fromString(String encoded) {
					if (ColorScheme.BLUE.name().equals(encoded)) return OPTION_BLUE;
					if (ColorScheme.PINK.name().equals(encoded)) return OPTION_PINK;
					if (ColorScheme.GREY.name().equals(encoded)) return OPTION_GREY;
					if (ColorScheme.DARK_PINK.name().equals(encoded)) return OPTION_DARK_PINK;
					if (ColorScheme.GREEN.name().equals(encoded)) return OPTION_GREEN;
					if (ColorScheme.CUSTOM.name().equals(encoded)) return OPTION_CUSTOM;
					// An unknown or null string decodes to null.
					return null;
				}
			});
	
	public static final HistoryStyleOption OPTION_HISTORY_NORMAL = new HistoryStyleOption("history_normal");
	public static final HistoryStyleOption OPTION_HISTORY_MISSIONS = new HistoryStyleOption("history_missions");
	/**
	 * The style defaults to the normal rewards page. The print sheet adds the matching page only
	 * for the two listed instances.
	 */
	public static final ConfigOption<HistoryStyleOption> OPTION_HISTORY_STYLE = new ConfigOption<HistoryStyleOption>("history_style", RES, Type.CHOICE, OPTION_HISTORY_NORMAL)		
				.setOptions(new HistoryStyleOption[] {OPTION_HISTORY_NORMAL, OPTION_HISTORY_MISSIONS})
				.setValueConverter(new StringConverter<HistoryStyleOption>() {
					// The id is the stored form, so "history_missions" decodes back to
					// OPTION_HISTORY_MISSIONS.
					public String toString(HistoryStyleOption value) { return value.getId(); }
					public HistoryStyleOption fromString(String encoded) {
						if (OPTION_HISTORY_NORMAL.getId().equals(encoded)) return OPTION_HISTORY_NORMAL;
						if (OPTION_HISTORY_MISSIONS.getId().equals(encoded)) return OPTION_HISTORY_MISSIONS;
						return null;
					}
				});
	
	/**
	 * "Empty document" defaults to off. The plugin negates it into PrintScheme's print-values
	 * flag, and many pages are skipped when values are not printed.
	 */
	public static final ConfigOption<Boolean> OPTION_EMPTY_DOCUMENT = new ConfigOption<Boolean>("empty_document", RES, ConfigOption.Type.BOOLEAN, false);
	public static final ConfigOption<Boolean> OPTION_LICENSED_INFO  = new ConfigOption<Boolean>("licensed_info", RES, ConfigOption.Type.BOOLEAN, true);
	public static final ConfigOption<Boolean> OPTION_LICENSED_INFO_SINGLE_PAGES  = new ConfigOption<Boolean>("licensed_info_single_pages", RES, ConfigOption.Type.BOOLEAN, false);

	public static final ConfigOption<Boolean> OPTION_COMBATPAGE     = new ConfigOption<Boolean>("combatpage", RES, Type.BOOLEAN, true);
	public static final ConfigOption<Boolean> OPTION_MATRIXPAGE     = new ConfigOption<Boolean>("matrixpage", RES, Type.BOOLEAN, true);
	public static final ConfigOption<Boolean> OPTION_RIGGERPAGE     = new ConfigOption<Boolean>("riggerpage", RES, Type.BOOLEAN, true);
	public static final ConfigOption<Boolean> OPTION_EXTENDEDPAGE   = new ConfigOption<Boolean>("extendedpage", RES, Type.BOOLEAN, true);
	public static final ConfigOption<Boolean> OPTION_ACTIONSPAGE    = new ConfigOption<Boolean>("actionspage", RES, Type.BOOLEAN, true);
	public static final ConfigOption<Boolean> OPTION_MAGICPAGE      = new ConfigOption<Boolean>("magicpage", RES, Type.BOOLEAN, true);
	/**
	 * Every page switch defaults to on except the cheat sheets.
	 */
	public static final ConfigOption<Boolean> OPTION_CHEATSHEETS    = new ConfigOption<Boolean>("cheatsheets", RES, Type.BOOLEAN, false);

}
