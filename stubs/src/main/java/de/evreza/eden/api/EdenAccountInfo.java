// Stand-in for the account server's API type: an account as the server describes it.
package de.evreza.eden.api;

public class EdenAccountInfo {

	private String login;
	private String email;
	private boolean verified;

	public EdenAccountInfo(String login, String email, boolean verified) {
		this.login = login;
		this.email = email;
		this.verified = verified;
	}

	public String getLogin() { return login; }

	public String getEmail() { return email; }

	public boolean isVerified() { return verified; }

	public void setVerified(boolean value) { this.verified = value; }

}
