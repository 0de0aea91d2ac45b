// Stand-in for the account server client's custom data source: a local folder beside the server.
package de.evreza.eden.client;

import java.nio.file.Files;
import java.nio.file.Path;

import de.evreza.character.CharacterIOException;
import de.evreza.core.CustomResourceManager;
import de.evreza.core.RoleplayingSystem;

public class RemoteAndLocalCustomResourceManager implements CustomResourceManager {

	private Path localDir;

	public RemoteAndLocalCustomResourceManager(Path localDir, EdenConnection eden, RoleplayingSystem rules) throws CharacterIOException {
		if (!Files.isDirectory(localDir))
			throw new CharacterIOException("Custom data directory missing: "+localDir);
		this.localDir = localDir;
	}

	@Override
	public Path getLocalDirectory() {
		return localDir;
	}

}
