// Stand-in for the rules model's item subtypes (the kinds of programs and the living persona).
package de.evreza.shadowrun6.items;

public enum ItemSubType {
	AUTOSOFT("Autosoft"),
	BASIC_PROGRAM("Basic program"),
	HACKING_PROGRAM("Hacking program"),
	RIGGER_PROGRAM("Rigger program"),
	SKILLSOFT("Skillsoft"),
	TAC_NET("Tac net"),
	ESOFT("E-soft"),
	LIVING_PERSONA("Living persona");

	private final String name;

	ItemSubType(String name) {
		this.name = name;
	}

	public String getName() { return name; }
}
