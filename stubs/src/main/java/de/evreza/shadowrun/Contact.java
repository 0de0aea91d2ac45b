// Stand-in for the rules model's contact: who it is, connection and loyalty.
package de.evreza.shadowrun;

public class Contact {

	private final String name;
	private final String type;
	private final int connection;
	private final int loyalty;

	public Contact(String name, String type, int connection, int loyalty) {
		this.name = name;
		this.type = type;
		this.connection = connection;
		this.loyalty = loyalty;
	}

	public String getName() { return name; }
	public String getType() { return type; }
	public int getConnection() { return connection; }
	public int getLoyalty() { return loyalty; }

}
