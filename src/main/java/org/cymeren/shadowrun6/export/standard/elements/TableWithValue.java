package org.cymeren.shadowrun6.export.standard.elements;

/**
 * A section whose title bar also shows one value, e.g. the armor section with the defense rating.
 * See ElementUtil.createTableWithHeader.
 */
public interface TableWithValue {

	public String getTitle();

	public String getValueLabel();

	public String getValue();

	public float getOffset();

	/**
	 * Relative widths of the title, the value label and the value in the title bar.
	 */
	public int[] getColumnWidths();

}
