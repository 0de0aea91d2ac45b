/*
 * Pings the server once during startup and hands the result to the application. canRun requires a
 * connection, and run stores whatever getInfo returns through setEdenPingInfo, where a null result
 * is logged as offline.
 */
package de.evreza.eden.client.jfx.steps;

import java.lang.System.Logger.Level;

import de.evreza.core.StartupStep;
import de.evreza.eden.api.EdenPingInfo;
import de.evreza.eden.client.EdenClientConstants;
import de.evreza.eden.client.EdenConnection;
import de.evreza.eden.client.jfx.EdenClientApplication;

public class CheckServerOnlineStep implements StartupStep, EdenClientConstants {

	protected static System.Logger logger = System.getLogger(CheckServerOnlineStep.class.getPackageName());

	private EdenClientApplication parent;

	//-------------------------------------------------------------------
	public CheckServerOnlineStep(EdenClientApplication parent) {
		this.parent = parent;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.core.StartupStep#run()
	 */
	@Override
	public void run() {
		logger.log(Level.TRACE, "ENTER {0}", getClass().getSimpleName());
		try {
			EdenConnection eden = parent.getEdenConnection();
			EdenPingInfo ping = eden.getInfo();
			logger.log(Level.INFO, "Eden server is {0}", (ping!=null)?"online":"offline");
			// A null result is passed on unchanged, so the application receives the offline state
			// as null rather than as an error.
			parent.setEdenPingInfo(ping);
		} finally {
			logger.log(Level.TRACE, "LEAVE {0}", getClass().getSimpleName());
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.evreza.core.StartupStep#canRun()
	 */
	@Override
	public boolean canRun() {
		return parent.getEdenConnection()!=null;
	}

}
