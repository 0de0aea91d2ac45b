// Stand-in for the account server client's marker of startup steps that need the server.
package de.evreza.eden.client;

import de.evreza.core.StartupStep;

public interface OnlineStartupStep extends StartupStep {
}
