// Stand-in for the rules model's item helpers.
package de.evreza.shadowrun6.items;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.items.ItemAttributeObjectValue;
import de.evreza.shadowrun.items.AugmentationQuality;

public final class ItemUtil {

	private ItemUtil() {
	}

	public static int getRating(CarriedItem<ItemTemplate> item) {
		return item.getRating();
	}

	/** The grade of a bodyware item, or null when it has none. */
	public static AugmentationQuality getBodytechQuality(CarriedItem<ItemTemplate> item) {
		ItemAttributeObjectValue<SR6ItemAttribute> val = item.getAsObject(SR6ItemAttribute.QUALITY);
		return (val != null) ? (AugmentationQuality) val.getModifiedValue() : null;
	}

}
