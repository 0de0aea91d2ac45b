// Stand-in for the rules framework's source of user-made (custom) data.
package de.evreza.core;

import java.nio.file.Path;

public interface CustomResourceManager {

	Path getLocalDirectory();

}
