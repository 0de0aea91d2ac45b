// Stand-in for the rules framework's reward entry in a character's history: date, title, karma and nuyen.
package de.evreza.genericrpg.data;

import java.util.Date;

public class Reward {

	private final Date date;
	private final String title;
	private final int karma;
	private final int nuyen;

	public Reward(Date date, String title, int karma, int nuyen) {
		this.date = date;
		this.title = title;
		this.karma = karma;
		this.nuyen = nuyen;
	}

	public Date getDate() { return date; }
	public String getTitle() { return title; }
	public int getKarma() { return karma; }
	public int getNuyen() { return nuyen; }

}
