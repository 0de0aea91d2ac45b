// Stand-in for the account server client's error on a failed request.
package de.evreza.eden.client;

public class EdenAPIException extends Exception {

	private static final long serialVersionUID = 1L;

	public EdenAPIException(String message) {
		super(message);
	}

}
