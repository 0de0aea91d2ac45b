// Stand-in for the account server client's shared constants.
package de.evreza.eden.client;

public interface EdenClientConstants {
}
