// Stand-in for Gluon Attach's desktop settings service: keeps the settings in a properties file.
package com.gluonhq.attach.settings.impl;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import com.gluonhq.attach.settings.SettingsService;

/**
 * Found by Services.get(SettingsService.class) by its name. The file is
 * settings.properties in the folder given by the system property
 * attach.settings.dir (default: ~/.attach), read anew on every call.
 */
public class DesktopSettingsService implements SettingsService {

	public static final String DIR_PROPERTY = "attach.settings.dir";

	//-------------------------------------------------------------------
	private Path file() {
		String dir = System.getProperty(DIR_PROPERTY, Path.of(System.getProperty("user.home"), ".attach").toString());
		return Path.of(dir, "settings.properties");
	}

	//-------------------------------------------------------------------
	private Properties load() {
		Properties props = new Properties();
		if (Files.exists(file())) {
			try (Reader in = Files.newBufferedReader(file())) {
				props.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return props;
	}

	//-------------------------------------------------------------------
	private void save(Properties props) {
		try {
			Files.createDirectories(file().getParent());
			try (Writer out = Files.newBufferedWriter(file())) {
				props.store(out, null);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	//-------------------------------------------------------------------
	@Override
	public synchronized void store(String key, String value) {
		Properties props = load();
		props.setProperty(key, value);
		save(props);
	}

	//-------------------------------------------------------------------
	@Override
	public synchronized String retrieve(String key) {
		return load().getProperty(key);
	}

	//-------------------------------------------------------------------
	@Override
	public synchronized void remove(String key) {
		Properties props = load();
		if (props.remove(key)!=null)
			save(props);
	}

}
