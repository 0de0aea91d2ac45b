// Stand-in for the rules framework's holder of the installed custom resource manager.
package de.evreza.core;

public class CustomResourceManagerLoader {

	private static CustomResourceManager instance;

	public static void setResourceManager(CustomResourceManager value) {
		instance = value;
	}

	public static CustomResourceManager getResourceManager() {
		return instance;
	}

}
