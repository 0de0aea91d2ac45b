package de.evreza.eden.client.jfx;

import java.nio.file.Path;

/**
 * Settings of the account service client.
 */
public class EdenSettings {

	/** The client's data directory */
	public static Path appDir = Path.of(System.getProperty("user.home"), "eden");

}
