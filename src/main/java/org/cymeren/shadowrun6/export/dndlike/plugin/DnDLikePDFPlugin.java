/*
 * Exports a Shadowrun 6 character as a PDF built by ShadowrunDnDlikeCharacterSheet. The plugin
 * offers no configuration options, gives a fixed display name and a ".pdf" file type, and loads
 * its icon from a classpath resource.
 */
package org.cymeren.shadowrun6.export.dndlike.plugin;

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

import org.cymeren.shadowrun6.export.dndlike.ShadowrunDnDlikeCharacterSheet;
import org.cymeren.shadowrun6.export.standard.StandardPDFConfiguration;

public class DnDLikePDFPlugin implements CharacterExportPlugin<Shadowrun6Character> {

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
		return "D&D Like";
	}

	@Override
	public byte[] getIcon() {
        /* Get the resource as a stream */
        InputStream stream = StandardPDFConfiguration.class.getResourceAsStream("/Export_PDF_DnD.png");
        // A null stream means the icon resource was not found, so the method returns no icon.
        if (stream != null) {
            try (stream) {
				return stream.readAllBytes();
			} catch (IOException e) {
				// A read failure is only printed, and control falls through to return a null icon.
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
		// The list is empty because this export has no user-settable options.
		return Arrays.asList();
	}

	@Override
	public byte[] createExport(Shadowrun6Character character) {
		ShadowrunDnDlikeCharacterSheet sheet = new ShadowrunDnDlikeCharacterSheet();
		try {
			return sheet.createPdf(character);
		} catch (IOException e) {
			// Checked failures from building the sheet are rethrown as unchecked
			// RuntimeExceptions, with the cause kept.
			throw new RuntimeException(e);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}


}
