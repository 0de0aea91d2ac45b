// Stand-in for the rules framework's startup step: a job run once when a program starts.
package de.evreza.core;

public interface StartupStep {

	boolean canRun();

	void run();

}
