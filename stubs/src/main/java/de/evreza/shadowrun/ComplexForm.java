// Stand-in for the rules model's complex form: duration and fading value.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItem;

public class ComplexForm extends DataItem {

	private final Duration duration;
	private final int fading;

	public ComplexForm(String id, String name, Duration duration, int fading) {
		super(id, name);
		this.duration = duration;
		this.fading = fading;
	}

	public Duration getDuration() { return duration; }
	public int getFading() { return fading; }

}
