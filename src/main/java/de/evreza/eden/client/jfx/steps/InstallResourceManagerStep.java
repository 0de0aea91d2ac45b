/*
 * Prepares a local directory for custom data and installs a resource manager that combines it with
 * the server connection. run creates appDir/custom if needed and publishes its absolute path in
 * the system property eden.customdir. It then builds the manager and registers it globally through
 * CustomResourceManagerLoader. Failures are reported to the application's error handler instead of
 * being thrown. canRun only requires an existing connection.
 */
package de.evreza.eden.client.jfx.steps;

import de.evreza.character.CharacterIOException;
import de.evreza.core.CustomResourceManagerLoader;
import de.evreza.core.RoleplayingSystem;
import de.evreza.core.StartupStep;
import de.evreza.eden.client.RemoteAndLocalCustomResourceManager;
import de.evreza.eden.client.jfx.EdenClientApplication;
import de.evreza.eden.client.jfx.EdenSettings;

import java.io.IOException;
import java.lang.System.Logger.Level;
import java.nio.file.Files;
import java.nio.file.Path;

public class InstallResourceManagerStep implements StartupStep {

	protected static System.Logger logger = System.getLogger(InstallResourceManagerStep.class.getPackageName());

	private EdenClientApplication parent;
	private RoleplayingSystem rules;

	//-------------------------------------------------------------------
	public InstallResourceManagerStep(EdenClientApplication parent, RoleplayingSystem rules) {
		this.parent = parent;
		this.rules = rules;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.core.StartupStep#canRun()
	 */
	@Override
	public boolean canRun() {
		return parent.getEdenConnection()!=null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.core.StartupStep#run()
	 */
	@Override
	public void run() {
        Path customDir = EdenSettings.appDir.resolve("custom");
        logger.log(Level.INFO, "Use "+customDir+" as custom data directory");
        try {
            // If creating the directory fails, the error is only logged; run continues, and the
            // property and the manager still get that path.
            if (!Files.exists(customDir)) {
              Files.createDirectories(customDir);
            }
        } catch (IOException e) {
            logger.log(Level.ERROR, "Failed creating custom data dir: ",e);
        }
        // The absolute form is published so that the value does not depend on the working
        // directory of whoever reads it.
        System.setProperty("eden.customdir", customDir.toAbsolutePath().toString());
        RemoteAndLocalCustomResourceManager resMan = null;
        try {
            resMan = new RemoteAndLocalCustomResourceManager(customDir, parent.getEdenConnection(), rules);
            // The manager is registered only if its constructor succeeds; on an exception this
            // step registers nothing.
            CustomResourceManagerLoader.setResourceManager(resMan);
        } catch (CharacterIOException e) {
            e.printStackTrace();
            logger.log(Level.ERROR, "Error setting up resource manager",e);
            // Both catch blocks handle the error the same way; only the log message differs from
            // the generic case below.
            parent.handleError(e);
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.ERROR, "Unknown Error setting up resource manager",e);
            parent.handleError(e);
        }
	}

}
