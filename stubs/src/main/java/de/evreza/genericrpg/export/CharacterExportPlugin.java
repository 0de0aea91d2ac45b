// Stand-in for the rules framework's export plugin interface, which a host finds with ServiceLoader.
package de.evreza.genericrpg.export;

import de.evreza.ConfigOption;
import de.evreza.core.RoleplayingSystem;

import java.util.List;
import java.util.Locale;

public interface CharacterExportPlugin<C> {

	RoleplayingSystem getRoleplayingSystem();

	String getFileType();

	String getName(Locale loc);

	byte[] getIcon();

	List<ConfigOption<?>> getConfiguration();

	byte[] createExport(C character);

}
