/*
 * Builds the augmentation block of a character sheet as an iText table: a one-column outer table
 * whose header wraps a four-column list of name, rating, essence (or Spark for AI metatypes) and
 * page reference. For AI characters the list holds code mods instead of bodytech items.
 * getBodytechTable resets the summe field, lets addRow add each item's essence cost to it, and
 * only then formats the summary line, so that order must hold. The list is padded with blank rows
 * and closed by a summary row and addLastRow.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.items.AugmentationQuality;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.ItemUtil;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class BodytechElement extends BasicElement {
	
	/**
	 * Running total of the essence costs of the listed items; it is only meaningful after addRow
	 * has run within the same getBodytechTable call.
	 */
	private float summe;

	//-------------------------------------------------------------------
	public BodytechElement(PrintScheme scheme, Shadowrun6Character character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100.0f);
		
		String label = PRINT.getString("label.bodywares");
		// AI metatypes get the code mods item type name as the header instead of the localized
		// bodyware label.
		if (character.getMetatype().isAI())
			label = ItemType.CODEMODS.getName();
		
		addTableHeader(table, label, getBodytechTable());
			
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getBodytechTable() {
        
		PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100f);
        // Relative widths give the name half the width, rating and cost 15 parts each and the page
        // reference 20.
        setRelativeTableWidths(table, new int[] {50,15,15,20});
        
       boolean isKI = character.getMetatype().isAI();
        
       table.addCell(getBorderedLabelCell(PRINT.getString("label.identifier"))); 
       table.addCell(getBCLabelCell(PRINT.getString("label.btlevel")));
       if (isKI)
    	   table.addCell(getBCLabelCell(ShadowrunAttribute.SPARK.getName())); 
       else
    	   table.addCell(getBCLabelCell(PRINT.getString("label.essence")));               
       table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));
       
       List<CarriedItem<ItemTemplate>> items;
       if (isKI)
    	   items = character.getCarriedItems(ItemType.CODEMODS);
       else
    	   items = character.getCarriedItems(ItemType.bodytechTypes());
       
       // Reset before every build because the field outlives the call, and a second get() would
       // otherwise add onto the previous total.
       summe =0f;
       addRow(table, items);
       
       String essenz;
       if (scheme.isPrintingValues()) {
    	   // Attribute values are divided by 1000, so a modified value of 5400 prints as 5.4; the
    	   // essence hole and the summed item costs are the further format arguments.
    	   float essence = character.getAttribute(ShadowrunAttribute.ESSENCE).getModifiedValue()/1000f;
    	   float essenceHole = character.getAttribute(ShadowrunAttribute.ESSENCE_HOLE).getModifiedValue()/1000f;
    	   if (isKI)
    		   essenz = String.format(PRINT.getString("label.sparktext"),     essence, essenceHole, summe);
    	   else
    		   essenz = String.format(PRINT.getString("label.essencetext"),     essence, essenceHole, summe);
       } else {
    	   // When the scheme does not print values, a fixed text from the resources is used and
    	   // the computed total is not shown.
    	   essenz = PRINT.getString("label.essencetext.empty");
       }
       
       
       int minRows = 14;
       if (items.size()<minRows) {
    	   // Pads with full-width blank rows up to 14, so 3 items get 11 blank rows. Only items
    	   // count, so embedded-item text rows can push the table past 14 rows, and 14 or more
    	   // items get no padding.
    	   for (int i=0;i<minRows-items.size();i++)
    		   table.addCell(getBorderedValueCell(" ", table.getNumberOfColumns()));
       }
       
       PdfPCell cell = getLabelCell(essenz);
       // The summary cell spans all four columns and has only a top border.
       cell.setBorderColor(REDDISH);
       cell.setBorder(Rectangle.TOP);
       cell.setColspan(4);
       table.addCell(cell);
       addLastRow(table);
		
		return table;
	}
	

	//-------------------------------------------------------------------
	private void addTextRow(PdfPTable table, String text) {
		 // One cell spanning every column, indented by three spaces so it reads as belonging to
		 // the item row above it.
		 table.addCell(getBorderedValueCell("   "+text, table.getNumberOfColumns()));
	}
	
	//-------------------------------------------------------------------
	private void addRow(PdfPTable table, List<CarriedItem<ItemTemplate>> items) {
		PdfPCell cell;

		for (CarriedItem<ItemTemplate> item : items) {
			// Item Identifier
			cell = getBorderedValueCell(getNameString(item),1);
			cell.setPaddingLeft(0);
			table.addCell(cell);

			// Item Rating
			int rtg = ItemUtil.getRating(item);
			// Ratings of 0 or less print as a dash.
			String rating = (rtg>0)?String.valueOf(rtg):"-";
			table.addCell(getBCValueCell(rating));

			// Item Essence
			float essence = item.getAsFloat(SR6ItemAttribute.ESSENCECOST).getModifiedValue();
			cell = getBCValueCell(String.valueOf(essence));
			cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			table.addCell(cell);
			summe+=essence;
			
			// Item Page
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(item.getModifyable().getPageReferences())));
			
			if (!item.getSlots().isEmpty()) {
				// Names with rating of every embedded item in every slot, joined by commas first
				// within a slot and then across slots, printed as an extra row below the item.
				String embeddedItems = item.getSlots().stream().map(s -> s.getAllEmbeddedItems().stream().map(ie -> ie.getNameWithRating()).collect(Collectors.joining(", ")))
						.collect(Collectors.joining(", "));
				addTextRow(table, embeddedItems);
			}
		}
	}
	
	//-------------------------------------------------------------------
	private String getNameString(CarriedItem<ItemTemplate> item) {
		String itemName = item.getNameWithoutRating();
		
		AugmentationQuality quality = ItemUtil.getBodytechQuality(item);
		if (quality!=null) {
			// A null or STANDARD quality leaves the name unchanged; any other quality appends its
			// name in parentheses.
			switch (quality) {
			case STANDARD:
				break;
			default:
				itemName = itemName + " ("+quality.getName()+")";
			}
		}

		return itemName;
	}
}
