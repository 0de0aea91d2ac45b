// Stand-in for the account server's API type: the server's answer to a ping.
package de.evreza.eden.api;

public class EdenPingInfo {
}
