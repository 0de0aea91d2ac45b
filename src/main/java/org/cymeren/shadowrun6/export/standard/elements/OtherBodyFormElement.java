/*
 * Builds a PDF block for the character's drake body form: a header above a two-sided layout. The
 * left side stacks attribute, movement, skill and weapon tables, and the right side holds an image
 * cell above the list of powers and qualities. Every value is read from the BodyForm fetched once
 * in the constructor, not from the character's normal stats. The exception is the attribute list,
 * which comes from the character's drake type. getTitle, getValueLabel and getValue feed the
 * header that ElementUtil.createTableWithHeader draws around getTable().
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.shadowrun.BodyForm;
import de.evreza.shadowrun.BodyType;
import de.evreza.shadowrun.CritterPowerValue;
import de.evreza.shadowrun.Movement;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.DrakeTypeValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;
import java.util.Locale;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class OtherBodyFormElement  extends BasicElement implements TableWithValue {

	/**
	 * Always the DRAKE body form, looked up once at construction, so later changes to the
	 * character's body forms are not seen by this element.
	 */
	private final BodyForm bodyForm;
	
	public OtherBodyFormElement(PrintScheme printScheme,
			Shadowrun6Character character) {
		super(printScheme, character);
		this.bodyForm = character.getBodyForm(BodyType.DRAKE);
	}

	@Override
	public PdfPTable get() {

		PdfPTable t = new PdfPTable(3);
		t.setWidthPercentage(100);

		setRelativeTableWidths(t, new int[] { 49, 1, 49 });

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		ElementUtil.createTableWithHeader(table, getTable(), this);
		table.setSplitRows(false);
		// The header-wrapped content goes in the first of the three 49/1/49 columns, and the dummy
		// cell after it takes the rest of the row.
		t.addCell(getWrapperCell(table));
		t.addCell(getDummyCell(2));

		// With split rows off, iText moves a row that does not fit onto the next page instead of
		// cutting it.
		t.setSplitRows(false);
		return t;
	}
	
	@Override
	public String getTitle() {
		// Appends the enum constant name of the form's type, e.g. "... - DRAKE" when that type is
		// DRAKE.
		return PRINT.getString("label.otherbodyform")+" - "+bodyForm.getType().name();
	}

	@Override
	public String getValueLabel() {
		return PRINT.getString("label.edge");
	}

	@Override
	public float getOffset() {
		return 250f;
	}

	@Override
	public String getValue() {
		// Edge comes from the body form's own attribute values, with modifiers applied, not from
		// the character's base Edge.
		return String.valueOf( bodyForm.getAttributeValue(ShadowrunAttribute.EDGE).getModifiedValue() );
	}
		

	private PdfPTable getTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);

		setRelativeTableWidths(table, new int[] { 49, 1, 49 });
	
		table.addCell(getWrapperCell(getLeftTable()));
		table.addCell(getDummyCell(1));
		table.addCell(getWrapperCell(getRightTable()));

		return table;
	}

	private PdfPTable getLeftTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		table.addCell(getWrapperCell(getAttributesTable()));
		table.addCell(getWrapperCell(getMovementTable()));
		table.addCell(getWrapperCell(getSkillsTable()));
		table.addCell(getWrapperCell(getWeaponsTable()));

		table.setSplitRows(false);
		// Asks iText to stretch the last row so this column fills the height available next to the
		// right-hand column.
		table.setExtendLastRow(true,true);
		return table;
	}

	private PdfPTable getWeaponsTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[] { 60, 40 });
		
		table.addCell(getBorderedLabelCell(PRINT.getString("label.weapons"),2));
		table.addCell(getDummyCell(2));
		table.addCell(getDummyCell(2));

		return table;
	}

	private PdfPTable getSkillsTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[] { 60, 40 });
		
		table.addCell(getBorderedLabelCell(PRINT.getString("label.skills"),2));
		table.addCell(getDummyCell(2));
		table.addCell(getDummyCell(2));

		return table;
	}

	private PdfPTable getMovementTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[] { 25, 35, 20, 20 });
		
		// Header row: blank corner, movement label, physical initiative dice and physical minor
		// actions, with a left border separating the last two.
		table.addCell(getBorderedLabelCell(" "));
		table.addCell(getBCLabelCell(getLabel("label.movement")));
		PdfPCell cell = getBCLabelCell(ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL.getShortName());
		cell.setBorder(PdfPCell.BOTTOM | PdfPCell.LEFT);
		table.addCell(cell);
		table.addCell(getBCLabelCell(ShadowrunAttribute.MINOR_ACTION_PHYSICAL.getShortName()));

		// Movements
		List<Movement> movements = bodyForm.getMovements();
		for (Movement movement: movements) {
			table.addCell(getLabelCell(movement.getType().getShortName(Locale.getDefault())));
			table.addCell(getCenteredValueCell(getMovementString(movement)));

			// Initiative dice and minor actions are printed only on the GROUND row. Other movement
			// types get one dummy cell that must span both remaining columns to keep each row at
			// four cells.
			if ( movement.getType()==Movement.MovementType.GROUND) {
				PdfPCell diceCell = getCenteredValueCell(getModifiedValueString(ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL));
				diceCell.setBorder(PdfPCell.LEFT);
				table.addCell(diceCell);
				table.addCell(getCenteredValueCell(getModifiedValueString(ShadowrunAttribute.MINOR_ACTION_PHYSICAL)));
			} else {
				PdfPCell blankCell = getDummyCell(2);
				blankCell.setBorder(PdfPCell.LEFT);
				table.addCell(blankCell);
			}
		}
		
		table.addCell(getDummyCell(2));
		table.addCell(getDummyCell(2));

		return table;
	}


	//-------------------------------------------------------------------
	private String getMovementString(Movement movement) {
		// Joins run, sprint and metres per hit, e.g. run 10, sprint 15, meterPerHit 2 gives
		// "10/15/+2".
		return movement.getRun()+"/"+movement.getSprint()+"/+"+movement.getMeterPerHit();
	}

	private PdfPTable getAttributesTable() {
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);
		
		DrakeTypeValue type = character.getDrakeType();
		// The six columns hold these attributes plus defence rating and physical monitor. Labels
		// and values line up in two rows only when this list has four entries, because PdfPTable
		// fills cells left to right.
		List<ShadowrunAttribute> attribs = type.getDrakeAttributes();
		for (ShadowrunAttribute attr : attribs) {
			table.addCell(getBCLabelCell(attr.getShortName()));			
		}
		table.addCell(getBCLabelCell(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL.getShortName()));
		table.addCell(getBCLabelCell(ShadowrunAttribute.PHYSICAL_MONITOR.getShortName()));

		for (ShadowrunAttribute attr : attribs) {
			table.addCell(getCenteredValueCell( getModifiedValueString(attr)));			
		}
		table.addCell(getCenteredValueCell( getModifiedValueString(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL)));
		table.addCell(getCenteredValueCell( getModifiedValueString(ShadowrunAttribute.PHYSICAL_MONITOR)));

		table.addCell(getDummyCell(6));

		return table;
	}

	private String getModifiedValueString(ShadowrunAttribute attr) {
		AttributeValue<ShadowrunAttribute> av = bodyForm.getAttributeValue(attr);
		// A missing attribute prints as a single space, so the cell stays blank instead of showing
		// "null".
		if (av!=null)
			return String.valueOf(av.getModifiedValue());
		return " ";
	}

	
	private PdfPTable getRightTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		table.addCell(getImageCell());
		table.addCell(getWrapperCell(getPowersAndQualitiesTable()));
		table.setSplitRows(false);
		table.setExtendLastRow(true,true);
		return table;
	}

	private PdfPTable getPowersAndQualitiesTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		table.addCell(getBorderedLabelCell(PRINT.getString("label.powersandqualities")));
		
		// Critter powers are listed first and then qualities, one row each with its rating.
		for (CritterPowerValue cpv : bodyForm.getCritterPowers()) {
			table.addCell(getValueCell(cpv.getNameWithRating()));	
		}
		for (QualityValue qv : bodyForm.getQualities()) {
			table.addCell(getValueCell(qv.getNameWithRating()));	
		}

		table.setExtendLastRow(true,true);
		return table;
	}

	private PdfPCell getImageCell() {
		// getOtherBodyImage returns null, so the else branch supplies the cell: an empty box with
		// all four borders.
		Image image = getOtherBodyImage();
		PdfPCell cell;
		if (image!=null) {
			cell = new PdfPCell(image);
			cell.setBorder(PdfPCell.NO_BORDER);
			cell.setPaddingTop(2.0f);
			cell.setPaddingBottom(2.0f);
			cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell.setUseVariableBorders(true);
			// Both branches use the same padding, centring and 55-point minimum height, so the box
			// has the same size with or without an image.
			cell.setMinimumHeight(55);
		} else {
			cell = getPdfPCell(" ", headerFontSmallerReddish , false, PdfPCell.TOP | PdfPCell.BOTTOM | PdfPCell.LEFT | PdfPCell.RIGHT);
			cell.setPaddingTop(2.0f);
			cell.setPaddingBottom(2.0f);
			cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
			cell.setUseVariableBorders(true);
			cell.setMinimumHeight(55);
		}
		
		// Applied after either branch, so the image cell and the empty box share the reddish
		// border.
		cell.setBorderColor(REDDISH);
		return cell;
	}
	
	private Image getOtherBodyImage() {
		return null;
	}

	@Override
	public int[] getColumnWidths() {
		// Values returned for the TableWithValue interface; the shown code does not use them.
		return new int[]{70,20,10};
	}

}
