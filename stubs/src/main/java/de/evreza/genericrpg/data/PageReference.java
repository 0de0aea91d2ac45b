// Stand-in for the rules framework's page reference: a product and a page in it.
package de.evreza.genericrpg.data;

public class PageReference {

	private final String product;
	private final int page;

	public PageReference(String product, int page) {
		this.product = product;
		this.page = page;
	}

	public String getProduct() { return product; }
	public int getPage() { return page; }

	@Override
	public String toString() {
		return product + " " + page;
	}

}
