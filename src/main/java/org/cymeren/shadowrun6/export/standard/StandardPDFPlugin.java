/*
 * Exposes the standard Shadowrun 6 PDF sheet as a character export plugin. It implements
 * StandardPDFConfiguration to use its option constants directly and returns them as the plugin's
 * configuration. createExport reads the chosen colour scheme, applies the custom colour when
 * CUSTOM is chosen, and passes the scheme and a PrintScheme to Shadowrun6CharacterPrintSheet,
 * which returns the PDF bytes.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.DocumentException;

import de.evreza.ConfigOption;
import de.evreza.core.RoleplayingSystem;
import de.evreza.genericrpg.export.CharacterExportPlugin;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;

public class StandardPDFPlugin implements CharacterExportPlugin<Shadowrun6Character>, StandardPDFConfiguration {

	@Override
	public RoleplayingSystem getRoleplayingSystem() {
		return RoleplayingSystem.SHADOWRUN6;
	}

	/**
	 * @see de.evreza.genericrpg.export.CharacterExportPlugin#getFileType()
	 */
	@Override
	public String getFileType() {
		return ".pdf";
	}

	@Override
	public String getName(Locale loc) {
		return "Standard";
	}

	@Override
	public byte[] getIcon() {
        /* Get the resource as a stream */
        InputStream stream = StandardPDFConfiguration.class.getResourceAsStream("/Export_PDF_Standard.png");
        // A missing icon resource returns null instead of failing.
        if (stream != null) {
            try (stream) {
				return stream.readAllBytes();
			} catch (IOException e) {
				// A read error is only printed, and the method then returns null.
				e.printStackTrace();
			}
        }
		return null;
	}



	/**
	 * @see de.evreza.genericrpg.export.CharacterExportPlugin#getConfiguration()
	 */
	@Override
	public List<ConfigOption<?>> getConfiguration() {
		return Arrays.asList(
				OPTION_COLOR_CUSTOM,
				OPTION_COLOR_SCHEME,
				OPTION_EMPTY_DOCUMENT,
				OPTION_LICENSED_INFO,
				OPTION_LICENSED_INFO_SINGLE_PAGES,
				OPTION_HISTORY_STYLE,
				OPTION_COMBATPAGE,
				OPTION_MAGICPAGE,
				OPTION_MATRIXPAGE,
				OPTION_RIGGERPAGE,
				OPTION_EXTENDEDPAGE,
				OPTION_ACTIONSPAGE,
				OPTION_CHEATSHEETS
		);
	}

	@Override
	public byte[] createExport(Shadowrun6Character charac) {
		// A fresh sheet is built for each export, but the colour scheme it receives is a shared
		// enum constant.
		Shadowrun6CharacterPrintSheet sheet = new Shadowrun6CharacterPrintSheet();
		try {
			// The empty-document flag is negated because PrintScheme takes "print values". The
			// chosen option's ColorScheme is passed on to the sheet; CUSTOM takes its colour from
			// the custom colour option.
			ColorScheme colorScheme = OPTION_COLOR_SCHEME.getValue().getColor();
			// setColor changes the shared CUSTOM constant, so the parsed colour stays in place
			// until the next export that uses CUSTOM.
			if (colorScheme==ColorScheme.CUSTOM)
				colorScheme.setColor(ColorSchemeOption.parseColor(OPTION_COLOR_CUSTOM.getValue()));
			return sheet.createPdf(charac, colorScheme, new PrintScheme(!OPTION_EMPTY_DOCUMENT.getValue()));
		} catch (IOException e) {
			// Checked I/O and iText failures are rethrown unchecked, with the cause kept.
			throw new RuntimeException(e);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}


}
