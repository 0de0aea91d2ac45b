/*
 * Builds the armor and defense block of the sheet. get passes the armor grid to
 * ElementUtil.createTableWithHeader together with this object, whose TableWithValue methods supply
 * the title, the defense rating label and value, an offset and column widths. The armor grid holds
 * a Body/Charisma base row, each counted armor item with its accessories, and each further source
 * feeding the physical defense rating. It then embeds the five-row pools and actions grid spanning
 * all three columns. Values are read from the character at each call, so the output reflects its
 * state when get runs.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.ValueType;
import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.genericrpg.modification.Modification;
import de.evreza.genericrpg.modification.ValueModification;
import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Action;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;
import de.evreza.shadowrun6.Shadowrun6Tools;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;
import de.evreza.shadowrun6.items.SR6ItemFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class ArmorAndPoolsElement extends BasicElement implements TableWithValue{

	public ArmorAndPoolsElement(PrintScheme scheme, Shadowrun6Character character) {
		super(scheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		final PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		ElementUtil.createTableWithHeader(table, getArmorsTable(), this);

		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable getArmorsTable() {
		final PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100f);
		setRelativeTableWidths(table, new int[]{60, 20, 20});

		table.addCell(getBorderedLabelCell(PRINT.getString("label.armor")));
		table.addCell(getBCLabelCell(PRINT.getString("label.rating")));
		table.addCell(getBCLabelCell(PRINT.getString("label.armorsocial")));

		// Display base body attribute as armor
		table.addCell(getBorderedLabelCell(PRINT.getString("label.armorbody"), normalFont ));
		// The base row puts the modified Body value under the rating column and modified Charisma
		// under the social column.
		table.addCell(getBCValueCell(String.valueOf(character.getAttribute(ShadowrunAttribute.BODY).getModifiedValue())));
		table.addCell(getBCValueCell(String.valueOf(character.getAttribute(ShadowrunAttribute.CHARISMA).getModifiedValue())));

		List<CarriedItem<ItemTemplate>> armors = CharacterPrintUtil.getArmors(character);
		for (CarriedItem<ItemTemplate> armor : armors) {
			// Items auto-flagged to be ignored for calculations get no row at all, and their
			// accessories are not listed either.
			if (!armor.hasAutoFlag(SR6ItemFlag.IGNORE_FOR_CALCULATIONS)) {
				table.addCell(getBorderedValueCell(armor.getNameWithoutRating()));
				String armorValue = " ";
				String socialValue = " ";
				// Without a physical defense value both cells stay a single space, because the
				// social value is only read inside this branch.
				if (armor.getAsValue(SR6ItemAttribute.DEFENSE_PHYSICAL)!=null) {
					int modifiedValue = armor.getAsValue(SR6ItemAttribute.DEFENSE_PHYSICAL).getModifiedValue();
					armorValue = String.valueOf(modifiedValue);
					// Armor without a social defense value keeps its social cell as a single space.
					if (armor.getAsValue(SR6ItemAttribute.DEFENSE_SOCIAL)!=null) {
						socialValue = String.valueOf(armor.getAsValue(SR6ItemAttribute.DEFENSE_SOCIAL).getModifiedValue());
						// Cheap knock-offs halve a positive social value and round half up: 3
						// becomes 1.5 and prints 2, and 1 becomes 0.5 and prints 1. Zero or
						// negative values print unchanged.
						if ( (armor.getAsValue(SR6ItemAttribute.DEFENSE_SOCIAL).getModifiedValue()>0)
								&&  armor.hasFlag(SR6ItemFlag.CHEAP_KNOCK_OFF)) {
							socialValue = String.valueOf(Math.round(armor.getAsValue(SR6ItemAttribute.DEFENSE_SOCIAL).getModifiedValue()/2.0f));
						}
					}
				}
				table.addCell(getBCValueCell(armorValue));
				table.addCell(getBCValueCell(socialValue));
				// Accessories get their own full-width row directly under the armor they belong
				// to.
				if(armor.getAccessories().size()>0) {
					table.addCell(getBorderedValueCell(this.getAccessories(armor),3));
				}
			}
		}

		// Lists the remaining contributors to the physical defense rating. Body and the primary
		// armor are skipped because the rows above already show them.
		List<Modification> modifications = character.getAttribute(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL).getIncomingModifications();
		for (Modification modification : modifications) {
			System.out.println("modification.getSource() = "+modification.getSource());
			if ( modification.getSource()!=ShadowrunAttribute.BODY &&
					modification.getSource()!=Shadowrun6Tools.getPrimaryArmor(character)) {
				String modificationSourceString = Shadowrun6Tools.getModificationSourceString(modification.getSource());
				table.addCell(getBorderedValueCell(modificationSourceString,normalFontKursiv, 1));

				// The cast requires every remaining modification to be a ValueModification; any
				// other kind throws ClassCastException and aborts the table.
				ValueModification amod = (ValueModification) modification;
				String armorValue = String.valueOf(amod.getValue());
				// Conditional bonuses get an asterisk, so a value of 2 prints as "2*". The social
				// cell of these rows stays blank.
				if ( amod.isConditional()) {
					armorValue += "*";
				}
				table.addCell(getBCValueCell(armorValue));
				table.addCell(getBorderedValueCell(" "));
			}
		}

		// Add wrapped values table
		final PdfPCell wrapperCell = getWrapperCell(getPoolsAndActionsTable());
		wrapperCell.setColspan(3);
		table.addCell(wrapperCell);

		addLastRow(table);

		return table;
	}

	/**
	 * Looks the action up by its ID in the core data and formats it as its name followed by the
	 * long name of its type in parentheses. The ID must resolve to an action, or the getName call
	 * throws a NullPointerException.
	 */
	private String getActionString(String actionID) {
		ShadowrunAction action = Shadowrun6Core.getItem(Shadowrun6Action.class, actionID);
		return action.getName() + " (" + action.getType().getNameLong() + ")";
	}

	private PdfPTable getPoolsAndActionsTable() {

		// Each row pairs a defense pool label and value on the left with a defensive action and
		// its bonus on the right, separated by a narrow empty spacer column. Every row adds
		// exactly five cells, so the rows stay aligned.
		final PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100f);
		setRelativeTableWidths(table, new int[]{41, 8, 2, 41, 8});

		//Labels
		table.addCell(getLabelCell(PRINT.getString("label.defensivepool"), labelFont, 2));
		table.addCell(getDummyCell(1));
		table.addCell(getLabelCell(PRINT.getString("label.defensiveactions"), labelFont, 2));
		//first row
		table.addCell(getBorderedLabelCell(PRINT.getString("label.attacks"), normalFont));
		table.addCell(getBCValueCell(String.valueOf(character.getAttribute(ShadowrunAttribute.DEFENSE_POOL_PHYSICAL).getModifiedValue())));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(Objects.requireNonNull(getActionString("block")), normalFont));
		SR6SkillValue close_combat = character.getSkillValue( Shadowrun6Core.getSkill("close_combat"));
		// Block shows the close combat skill's distributed points, while dodge below shows the
		// athletics skill's modified value. A character without the skill gets "+0".
		String bonus = "+"+(close_combat!=null?close_combat.getDistributed():"0");
		table.addCell(getBCValueCell(bonus));
		//second row
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.DEFENSE_POOL_COMBAT_INDIRECT.getShortName(), normalFont));
		table.addCell(getBCValueCell(String.valueOf(character.getAttribute(ShadowrunAttribute.DEFENSE_POOL_COMBAT_INDIRECT).getModifiedValue())));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(Objects.requireNonNull(getActionString("dodge")), normalFont));
		SR6SkillValue athletics = character.getSkillValue( Shadowrun6Core.getSkill("athletics"));
		bonus = "+"+(athletics!=null?athletics.getModifiedValue():"0");
		table.addCell(getBCValueCell(bonus));
		//third row
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.DEFENSE_POOL_COMBAT_DIRECT.getShortName(), normalFont));
		table.addCell(getBCValueCell(String.valueOf(character.getAttribute(ShadowrunAttribute.DEFENSE_POOL_COMBAT_DIRECT).getModifiedValue())));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(Objects.requireNonNull(getActionString("hit_the_dirt")), normalFont));
		table.addCell(getBCValueCell("+2"));
		//fourth row
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.RESIST_TOXIN.getName(), normalFont));
		table.addCell(getBCValueCell(String.valueOf(character.getAttribute(ShadowrunAttribute.RESIST_TOXIN).getModifiedValue())));
		table.addCell(getDummyCell(1));
		table.addCell(getBorderedLabelCell(Objects.requireNonNull(getActionString("full_defense")), normalFont));
		table.addCell(getBCValueCell("+"+character.getAttribute(ShadowrunAttribute.WILLPOWER).getModifiedValue()));
		//fifth row
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.RESIST_DRAIN.getName(), normalFont));
		table.addCell(getBCValueCell(String.valueOf(character.getAttribute(ShadowrunAttribute.RESIST_DRAIN).getModifiedValue())));
		table.addCell(getDummyCell(1));
		SR6Skill sorcery = Shadowrun6Core.getSkill("sorcery");
		table.addCell(getBorderedLabelCell(Objects.requireNonNull(getActionString("boosted_defense")), normalFont));
		// The counterspelling pool is read as its natural value. A negative result prints as "-",
		// and 0 or more prints the number.
		int skillPool = Shadowrun6Tools.getSkillPool(character, sorcery, "counterspelling").getValue(ValueType.NATURAL);
		String boostedDefense = "-";
		if(skillPool>=0){
			boostedDefense = String.valueOf(skillPool);
		}
		table.addCell(getBCValueCell(boostedDefense));

		return table;
	}


	/**
	 * Joins the accessory names with ratings after a four-space indent, so two accessories give "
	 * First, Second". With none the result is just the four spaces, though the caller only uses
	 * this when accessories exist.
	 */
	private String getAccessories(CarriedItem<ItemTemplate> armor) {
		String result = "    ";

		List<String> items = new ArrayList<>();
		for (CarriedItem<ItemTemplate> carriedItem : armor.getAccessories()) {
			items.add(carriedItem.getNameWithRating());
		}

		return result + String.join(", ",items);
	}

	/**
	 * @see TableWithValue#getTitle()
	 */
	@Override
	public String getTitle() {
		return PRINT.getString("label.armors");
	}

	/**
	 * @see TableWithValue#getValueLabel()
	 */
	@Override
	public String getValueLabel() {
		return PRINT.getString("label.defensiverating");
	}

	/**
	 * @see TableWithValue#getValue()
	 */
	@Override
	public String getValue() {
		return String.valueOf(character.getAttribute(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL).getModifiedValue());
	}

	/**
	 * @see TableWithValue#getOffset()
	 */
	@Override
	public float getOffset() {
		return 212;
	}

	/**
	 * @see TableWithValue#getColumnWidths()
	 */
	@Override
	public int[] getColumnWidths() {
		// Three relative widths of 50, 40 and 10 parts, handed over through the TableWithValue
		// contract along with the title, value label and value.
		return new int[]{50, 40, 10};
	}
}
