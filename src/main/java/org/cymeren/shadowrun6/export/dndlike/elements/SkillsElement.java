/*
 * Builds the framed skills box. All skill values from getAllSkillValues are sorted and non-action
 * skills are skipped. Each action skill gets a row with its name, its attribute's short name, its
 * rating and its pool. Each of its specializations follows as an indented row with its own pool,
 * and the title comes last.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.Pool;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;

import java.util.List;

import org.cymeren.shadowrun6.export.compact.pages.tables.SkillsTable.SkillValueComparator;

/**
 * Every action skill with its attribute, rating and pool; each specialization the character has
 * follows its skill with its own pool.
 */
public class SkillsElement extends BasicElement {

	public SkillsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getSkillsTable);
	}

	private PdfPTable getSkillsTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{46, 20, 12, 22});
		table.addCell(getCenteredHeaderCell(" "));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.attribute")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.rtg")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.pool")));

		List<SR6SkillValue> skills = Shadowrun6Tools.getAllSkillValues(character);
		skills.sort(new SkillValueComparator());
		for (SR6SkillValue value : skills) {
			SR6Skill skill = value.getSkill();
			if (skill.getType() != SkillType.ACTION)
				continue;
			table.addCell(getValueCell(skill.getName()));
			table.addCell(getCenteredValueCell(skill.getAttribute().getShortName()));
			// A rating of zero or less prints "-", so a skill rated 0 shows a dash instead of a
			// number.
			table.addCell(getCenteredValueCell(value.getModifiedValue() > 0 ? String.valueOf(value.getModifiedValue()) : "-"));
			table.addCell(getCenteredValueCell(getPoolString(Shadowrun6Tools.getSkillPool(character, skill))));
			for (SkillSpecializationValue<SR6Skill> spec : value.getSpecializations()) {
				table.addCell(getValueCell("   " + spec.getNameWithoutRating(), fontSmall));
				// This dummy spans the attribute and rating columns, so the name, the dummy and
				// the pool fill exactly the four columns.
				table.addCell(getDummyCell(2));
				// The pool is computed again with the specialization's id, so it can differ from
				// the skill's own pool in the row above.
				table.addCell(getCenteredValueCell(getPoolString(Shadowrun6Tools.getSkillPool(character, skill, spec.getModifyable().getId()))));
			}
		}
		addTitleCell(table, PRINT.getString("label.skills"));
		return table;
	}

	/** "-" when the skill can't be used without rating. */
	private static String getPoolString(Pool pool) {
		// Only the natural part is checked: a natural value of -1 prints "-" whatever the rest of
		// the pool holds, and any other pool prints through its toString.
		return pool.getNatural() < 0 ? "-" : pool.toString();
	}

}
