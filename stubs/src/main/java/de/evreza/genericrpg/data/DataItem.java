// Stand-in for the rules framework's data item: a rules element with id, name, short name, description and page references.
package de.evreza.genericrpg.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataItem {

	private final String id;
	private final String name;
	private String shortName;
	private String description = "";
	private final List<PageReference> pageReferences = new ArrayList<>();

	public DataItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() { return id; }
	public String getName() { return name; }

	/** The short name, or the name when none is set. */
	public String getShortName(Locale loc) { return (shortName != null) ? shortName : name; }

	public DataItem setShortName(String shortName) {
		this.shortName = shortName;
		return this;
	}

	/** The rules text, or an empty string. */
	public String getDescription() { return description; }

	public DataItem setDescription(String description) {
		this.description = (description != null) ? description : "";
		return this;
	}

	public List<PageReference> getPageReferences() { return pageReferences; }

	public DataItem addPageReference(String product, int page) {
		pageReferences.add(new PageReference(product, page));
		return this;
	}

	@Override
	public String toString() {
		return name;
	}

}
