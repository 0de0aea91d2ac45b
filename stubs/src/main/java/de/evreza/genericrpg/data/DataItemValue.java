// Stand-in for the rules framework's value of a data item a character has: the item, a rating and
// the modifications it grants (their source is this value).
package de.evreza.genericrpg.data;

import de.evreza.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataItemValue<T extends DataItem> {

	private final T modifyable;
	private int rating;
	private final List<Modification> modifications = new ArrayList<>();

	public DataItemValue(T modifyable, int rating) {
		this.modifyable = modifyable;
		this.rating = rating;
	}

	public T getModifyable() { return modifyable; }
	public int getRating() { return rating; }
	public void setRating(int rating) { this.rating = rating; }

	public String getName() { return modifyable.getName(); }
	public String getNameWithoutRating() { return modifyable.getName(); }

	/** The name followed by the rating when it has one, e.g. "Wired Reflexes 2". */
	public String getNameWithRating() {
		return (rating > 0) ? modifyable.getName() + " " + rating : modifyable.getName();
	}

	public String getShortName() { return modifyable.getShortName(Locale.getDefault()); }
	public String getShortName(Locale loc) { return modifyable.getShortName(loc); }

	public List<Modification> getModifications() { return modifications; }

	public DataItemValue<T> addModification(Modification mod) {
		mod.setSource(this);
		modifications.add(mod);
		return this;
	}

	@Override
	public String toString() {
		return getNameWithRating();
	}

}
