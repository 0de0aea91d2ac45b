// Stand-in for the account server's client: a local server kept in a folder, not the real service.
package de.evreza.eden.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.System.Logger.Level;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Properties;
import java.util.Set;

import de.evreza.eden.api.EdenAccountInfo;
import de.evreza.eden.api.EdenPingInfo;

/**
 * Accounts, passwords, codes and flags live in accounts.properties in the folder
 * given by the system property eden.server.dir (default: ~/.eden-server). The
 * server counts as offline while the system property eden.server.offline is true.
 * A requested verification code is "mailed" to the log and to the file
 * verification-LOGIN.txt in that folder.
 */
public class EdenConnection {

	public enum StateFlag {
		CREDENTIALS_CORRECT,
		ACCOUNT_VERIFIED
	}

	public static final String DIR_PROPERTY = "eden.server.dir";
	public static final String OFFLINE_PROPERTY = "eden.server.offline";

	private final static System.Logger logger = System.getLogger("eden.client");

	private final Path dir;
	private final Set<StateFlag> flags = Collections.synchronizedSet(EnumSet.noneOf(StateFlag.class));
	private final EdenAuthenticator authenticator = new EdenAuthenticator();
	private EdenAccountInfo account;

	//-------------------------------------------------------------------
	/**
	 * Uses the stored credentials; when the server rejects them, asks the
	 * interactive fallback for others.
	 */
	public static class EdenAuthenticator {
		private Authenticator fallback;

		public void setInteractiveFallback(Authenticator value) {
			fallback = value;
		}

		private PasswordAuthentication ask(String prompt) {
			if (fallback==null)
				return null;
			return fallback.requestPasswordAuthenticationInstance("eden", null, 0, "eden", prompt, null, null, Authenticator.RequestorType.SERVER);
		}
	}

	//-------------------------------------------------------------------
	public EdenConnection() {
		dir = Path.of(System.getProperty(DIR_PROPERTY, Path.of(System.getProperty("user.home"), ".eden-server").toString()));
	}

	//-------------------------------------------------------------------
	private boolean isOffline() {
		return Boolean.getBoolean(OFFLINE_PROPERTY);
	}

	//-------------------------------------------------------------------
	private synchronized Properties load() throws EdenAPIException {
		if (isOffline())
			throw new EdenAPIException("Server not reachable");
		Properties props = new Properties();
		Path file = dir.resolve("accounts.properties");
		if (Files.exists(file)) {
			try (Reader in = Files.newBufferedReader(file)) {
				props.load(in);
			} catch (IOException e) {
				throw new EdenAPIException("Server failed reading accounts: "+e);
			}
		}
		return props;
	}

	//-------------------------------------------------------------------
	private synchronized void save(Properties props) throws EdenAPIException {
		try {
			Files.createDirectories(dir);
			try (Writer out = Files.newBufferedWriter(dir.resolve("accounts.properties"))) {
				props.store(out, null);
			}
		} catch (IOException e) {
			throw new EdenAPIException("Server failed writing accounts: "+e);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return the server's ping answer, or null if it cannot be reached
	 */
	public EdenPingInfo getInfo() {
		return isOffline() ? null : new EdenPingInfo();
	}

	//-------------------------------------------------------------------
	public synchronized EdenAccountInfo createAccount(String login, String email, String pass) throws EdenAPIException {
		if (login==null || login.isBlank() || email==null || !email.contains("@") || pass==null || pass.isEmpty())
			throw new EdenAPIException("Login, a valid email and a password are required");
		Properties props = load();
		if (props.containsKey(login+".pass"))
			throw new EdenAPIException("Login already taken: "+login);
		props.setProperty(login+".pass", pass);
		props.setProperty(login+".email", email);
		props.setProperty(login+".verified", "false");
		save(props);
		logger.log(Level.INFO, "Created account {0}", login);
		return new EdenAccountInfo(login, email, false);
	}

	//-------------------------------------------------------------------
	/**
	 * Logs in; as long as the server rejects the credentials, asks the interactive
	 * fallback (the one given here, or the one set before) for others.
	 * @return the logged-in account, or null if none
	 */
	public EdenAccountInfo login(String login, String pass, Authenticator fallback) {
		if (fallback!=null)
			authenticator.setInteractiveFallback(fallback);
		flags.clear();
		account = null;
		try {
			while (true) {
				Properties props = load();
				if (login!=null && pass!=null && pass.equals(props.getProperty(login+".pass"))) {
					account = new EdenAccountInfo(login, props.getProperty(login+".email"), Boolean.parseBoolean(props.getProperty(login+".verified")));
					flags.add(StateFlag.CREDENTIALS_CORRECT);
					logger.log(Level.INFO, "Logged in as {0}", login);
					return account;
				}
				logger.log(Level.WARNING, "Login rejected for {0}", login);
				PasswordAuthentication auth = authenticator.ask("Login rejected for "+login);
				if (auth==null)
					return null;
				login = auth.getUserName();
				pass  = new String(auth.getPassword());
			}
		} catch (EdenAPIException e) {
			logger.log(Level.ERROR, "Login failed: "+e.getMessage());
			return null;
		}
	}

	//-------------------------------------------------------------------
	public EdenAuthenticator getAuthenticator() {
		return authenticator;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the logged-in account, or null
	 */
	public EdenAccountInfo getAccountInfo() {
		return account;
	}

	//-------------------------------------------------------------------
	public void setStateFlag(StateFlag flag) {
		flags.add(flag);
	}

	//-------------------------------------------------------------------
	public boolean hasStateFlag(StateFlag flag) {
		return flags.contains(flag);
	}

	//-------------------------------------------------------------------
	/**
	 * Creates a new code for the logged-in account and sends it: to the log and
	 * to verification-LOGIN.txt in the server's folder.
	 */
	public synchronized void requestAccountVerification() throws EdenAPIException {
		if (account==null)
			throw new EdenAPIException("Not logged in");
		Properties props = load();
		String code = String.format("%04d", new SecureRandom().nextInt(10000));
		props.setProperty(account.getLogin()+".code", code);
		Path mail = dir.resolve("verification-"+account.getLogin()+".txt");
		try {
			Files.writeString(mail, code);
		} catch (IOException e) {
			throw new EdenAPIException("Sending the code failed: "+e);
		}
		save(props);
		logger.log(Level.WARNING, "Verification code for {0} <{1}>: {2} (also in {3})", account.getLogin(), account.getEmail(), code, mail);
	}

	//-------------------------------------------------------------------
	/**
	 * @return true if the code is the one last sent; the account is then verified
	 */
	public synchronized boolean verifyAccount(String code) throws EdenAPIException {
		if (account==null)
			throw new EdenAPIException("Not logged in");
		Properties props = load();
		String key = account.getLogin()+".code";
		if (code==null || !code.equals(props.getProperty(key)))
			return false;
		props.remove(key);
		props.setProperty(account.getLogin()+".verified", "true");
		save(props);
		account.setVerified(true);
		return true;
	}

}
