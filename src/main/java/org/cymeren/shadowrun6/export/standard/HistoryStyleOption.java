package org.cymeren.shadowrun6.export.standard;

/**
 * One choice of the history style option: how the character's history is printed.
 */
public class HistoryStyleOption {

	private final String id;

	//---------------------------------------------------------
	public HistoryStyleOption(String id) {
		this.id = id;
	}

	//---------------------------------------------------------
	public String getId() {
		return id;
	}

}
