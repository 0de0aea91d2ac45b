/*
 * Builds a one-column PDF table with a single label-and-text cell that lists the character's
 * skills, except language and knowledge skills, as one comma-separated line. The list is built in
 * two passes. The first takes skills from the character's own skill values that cannot be used
 * untrained, and the second takes skills from Shadowrun6Tools.getAllSkillValues that can. Each
 * pass is sorted by name without rating. Every entry shows the skill's natural pool and, when it
 * has specializations, their augmented pools in parentheses.
 */
package org.cymeren.shadowrun6.export.compact.pages.tables;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.ValueType;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.cymeren.shadowrun6.export.compact.CompactPrintUtil;

public class SkillsTable extends BaseTable {

    public SkillsTable(Shadowrun6Character character) {
        super(character, true);
    }

    @Override
    public PdfPTable createTable() {
        // One column at full width, so the single cell spans the whole area given to the table.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        PdfPCell labelAndTextCell = CompactPrintUtil.createLabelAndTextCell(CompactPrintUtil.PRINT.getString("label.skills"),
                String.join(", ", getSortedSkills()));
        table.addCell(labelAndTextCell);

        return table;
    }

    /**
     * The two groups are sorted separately and then appended, so the final line is not
     * alphabetical overall: a skill usable untrained always comes after every skill that is not,
     * whatever their names.
     */
    private List<String> getSortedSkills() {
        List<String> skills = new ArrayList<>();

        List<SR6SkillValue> allSkillValues = character.getSkillValues();
        allSkillValues.sort(new SkillValueComparator());
        for (SR6SkillValue skillValue : allSkillValues) {
            SR6Skill skill = skillValue.getModifyable();
            // Language and knowledge skills are excluded in both passes.
            if (!skill.isUseUntrained() && skill.getType() != SkillType.LANGUAGE &&
                    skill.getType() != SkillType.KNOWLEDGE) {
                addSkillString(skills, skillValue);
            }
        }

        // The second pass reads a different source and keeps only skills usable untrained. Because
        // the two isUseUntrained tests are opposite, no skill is selected by both passes.
        allSkillValues = Shadowrun6Tools.getAllSkillValues(character);
        allSkillValues.sort(new SkillValueComparator());
        for (SR6SkillValue sv : allSkillValues) {
            SR6Skill s = sv.getModifyable();
            if (s.isUseUntrained() && s.getType() != SkillType.LANGUAGE &&
                    s.getType() != SkillType.KNOWLEDGE) {
                addSkillString(skills, sv);
            }
        }

        return skills;
    }

    /**
     * Produces "Name N" or "Name N (specs)", where N is the natural value of the skill pool. For
     * example, natural 5 with one specialization pool of 7 gives "Name 5 (Spec 7)".
     */
    private void addSkillString(List<String> skills, SR6SkillValue skillValue) {
        String skillName = skillValue.getName();

        String specString = getSpecializationString(skillValue);
        if (specString != null) {
            skills.add(String.format("%s %d (%s)", skillName,
                    Shadowrun6Tools.getSkillPool(character, skillValue.getModifyable()).getNatural(),
                    specString));
        } else {
            skills.add(String.format("%s %d", skillName,
                    Shadowrun6Tools.getSkillPool(character, skillValue.getModifyable()).getNatural()));
        }
    }

    /**
     * Returns null when there are no specializations, which tells addSkillString to leave out the
     * parentheses. Otherwise it joins "specName pool" entries with ", ".
     */
    private String getSpecializationString(SR6SkillValue skillValue) {
        List<String> specs = new ArrayList<>();
        for (SkillSpecializationValue<SR6Skill> skillSpecializationValue : skillValue.getSpecializations()) {
            // The pool is looked up by the specialization's skill and id, and its augmented value
            // is used, unlike the natural value shown for the skill itself.
            int skillPool = Shadowrun6Tools.getSkillPool(character,
                    skillSpecializationValue.getModifyable().getSkill(),
                    skillSpecializationValue.getModifyable().getId()).getValue(ValueType.AUGMENTED);

            String specName = skillSpecializationValue.getModifyable().getName();
            specs.add(String.format("%s %s", specName, skillPool).trim());
        }

        if (specs.isEmpty()) {
            return null;
        } else {
            return String.join(", ", specs);
        }
    }

    /**
     * Orders skills by getNameWithoutRating using String.compareTo, which is case-sensitive, so
     * uppercase initials sort before lowercase ones.
     */
    public static class SkillValueComparator implements Comparator<SR6SkillValue> {
        @Override
        public int compare(SR6SkillValue o1, SR6SkillValue o2) {
            return o1.getNameWithoutRating().compareTo(o2.getNameWithoutRating());
        }
    }
}
