/*
 * Builds the skills section of a character sheet as one PDF table. The first row shows the
 * composure, judge intentions, lift/carry and memory values, followed by three columns: trained
 * and untrained skills split between two balanced columns, then languages and knowledge skills.
 * When the scheme prints no values, each column is instead filled with eight blank rows. Rendering
 * a skill row calls computeFootnote, which records each bonus source in the shared footnotes map.
 * The footnote row is therefore built only after all three columns have been rendered.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.ResourceI18N;
import de.evreza.genericrpg.data.DataItem;
import de.evreza.genericrpg.data.SkillSpecializationValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6Skill;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.compact.pages.tables.SkillsTable.SkillValueComparator;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class SkillsElement extends BasicElement {

    /**
     * Maps an influence name to its footnote number. The TreeMap keeps entries sorted by name, and
     * the map lives on the instance, so a name keeps its number across every row.
     */
    private SortedMap<String, Integer> footnotes = new TreeMap<>();

    /**
     * Last footnote number handed out. It starts at 0, so the first influence gets 1, which prints
     * as the letter 'a'.
     */
    private Integer index = 0;


    public SkillsElement(PrintScheme scheme, Shadowrun6Character character) {
        super(scheme, character);
    }

    @Override
    public PdfPTable get() {


        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.setSpacingBefore(10);

        addTableHeader(table, PRINT.getString("label.skills"), getSkillsTable());

        return table;
    }

    private PdfPTable getSkillsTable() {
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100);
        // Five columns: two skill columns and the knowledge column, separated by narrow spacer
        // columns. This is why every full row below adds exactly five cells or spans.
        setRelativeTableWidths(table, new int[]{33, 1, 33, 1, 20});

        if (scheme.isPrintingValues()) {
            // Must come first so the attribute-derived values occupy the top row of the grid.
            addAttributeSkills(table);

            // Untrained rows are placed ahead of trained rows in the combined list. The comparator
            // below, however, ranks TRAINED before UNTRAINED: equal types give 0, TRAINED against
            // UNTRAINED gives -1, and any other pair gives 1.
            List<SkillRow> untrainedSkills = getSortedSkills(SkillRow.Type.UNTRAINED);
            List<SkillRow> trainedSkills = getSortedSkills(SkillRow.Type.TRAINED);
            List<SkillRow> untrainedAndTrained = new ArrayList<>(untrainedSkills);
            untrainedAndTrained.addAll(trainedSkills);
            List<SkillRow> knowledgeAndLanguageSkills = getSortedSkills(SkillRow.Type.KNOWLEDGE);

            // Each returned list holds SkillRow entries, SkillRow.Type category markers or nulls.
            // getTypedSkillsTable renders these as a skill row, a red heading and a blank row
            // respectively.
            List<Object>[] balancedTable = Shadowrun6Tools.getAsBalancedCategoryTable(untrainedAndTrained, 2, 8,
                    SkillRow::getType, (o1, o2) -> {
                if (o1 == SkillRow.Type.TRAINED && o2 == SkillRow.Type.UNTRAINED)
                    return -1;
                else if (o1 == o2)
                    return 0;
                else
                    return 1;
            });
            // All three columns are padded to at least the first column's length, so their borders
            // line up row for row. A column that is already longer is not trimmed.
            table.addCell(getWrapperCell(getTypedSkillsTable(balancedTable[0], balancedTable[0].size())));
            table.addCell(getDummyCell(1));
            table.addCell(getWrapperCell(getTypedSkillsTable(balancedTable[1], balancedTable[0].size())));
            table.addCell(getDummyCell(1));
            table.addCell(getWrapperCell(getKnowledgeAndLanguagesTable(knowledgeAndLanguageSkills, balancedTable[0].size())));

            // Add footnotes over the entire table width
            String footnoteRow = CharacterPrintUtil.createFootnoteString(footnotes);
            // Only emitted when createFootnoteString returns non-null. A tiny blank spacer row
            // spans all five columns, then the footnote text spans all five.
            if (footnoteRow != null) {
                table.addCell(getBorderedValueCell(" ", tiniestFont, 5));
                table.addCell(getBorderedValueCell(footnoteRow, 5));
            }
        } else {
            addAttributeSkills(table);

            // Blank-sheet mode: no character data is read here, and each column gets eight empty
            // rows.
            table.addCell(getWrapperCell(getTypedSkillsTable(new ArrayList<>(), 8)));
            table.addCell(getDummyCell(1));
            table.addCell(getWrapperCell(getTypedSkillsTable(new ArrayList<>(), 8)));
            table.addCell(getDummyCell(1));
            table.addCell(getWrapperCell(getKnowledgeAndLanguagesTable(new ArrayList<>(), 8)));
        }

        addLastRow(table);
        return table;
    }

    private void addAttributeSkills(PdfPTable table) {
        // Three composure, judge intentions and lift/carry cells are placed in a nested table that
        // spans four outer columns. Memory fills the fifth column, which completes one outer row.
        PdfPTable innerTable = new PdfPTable(3);
        innerTable.setWidthPercentage(100);

        PdfPTable memoryTable = new PdfPTable(1);
        memoryTable.setWidthPercentage(100);

        if (scheme.isPrintingValues()) {
            innerTable.addCell(getBorderedLabelCell(ShadowrunAttribute.COMPOSURE.getName() + ": " + CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.COMPOSURE)));
            innerTable.addCell(getBorderedLabelCell(ShadowrunAttribute.JUDGE_INTENTIONS.getName() + ": " + CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.JUDGE_INTENTIONS)));
            innerTable.addCell(getBorderedLabelCell(ShadowrunAttribute.LIFT_CARRY.getName() + ": " + CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.LIFT_CARRY)));
            memoryTable.addCell(getBorderedLabelCell(ShadowrunAttribute.MEMORY.getName() + ": " + CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.MEMORY)));
        } else {
            innerTable.addCell(getBorderedLabelCell(ShadowrunAttribute.COMPOSURE.getName() + ": "));
            innerTable.addCell(getBorderedLabelCell(ShadowrunAttribute.JUDGE_INTENTIONS.getName() + ": "));
            innerTable.addCell(getBorderedLabelCell(ShadowrunAttribute.LIFT_CARRY.getName() + ": "));
            memoryTable.addCell(getBorderedLabelCell(ShadowrunAttribute.MEMORY.getName() + ": "));
        }
        table.addCell(getWrapperCell(innerTable, 4));
        table.addCell(getWrapperCell(memoryTable, 1));

        // A full-width row in the tiniest font that separates the attribute line from the skill
        // columns.
        table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));
    }

    private List<SkillRow> getSortedSkills(SkillRow.Type type) {
        List<SkillRow> rows = new ArrayList<>();

        switch (type) {
            case TRAINED:
                // Trained rows come from the character's own skill values. Skills usable
                // untrained, languages and knowledge skills are skipped, and each skill row is
                // directly followed by its specialization rows.
                List<SR6SkillValue> allSkillValues = character.getSkillValues();
                allSkillValues.sort(new SkillValueComparator());
                for (SR6SkillValue skillValue : allSkillValues) {
                    SR6Skill skill = skillValue.getModifyable();
                    if (skill.isUseUntrained()) continue;
                    if (skill.getType() == SkillType.LANGUAGE) continue;
                    if (skill.getType() == SkillType.KNOWLEDGE) continue;
                    rows.add(new SkillRow(skillValue, SkillRow.SkillType.NORMAL, SkillRow.Type.TRAINED, skillValue));
                    SkillRow.addSpecializationRow(rows, skillValue, SkillRow.Type.TRAINED);
                }
                break;
            case UNTRAINED:
                // Untrained rows come from Shadowrun6Tools.getAllSkillValues instead, keeping only
                // skills flagged as usable untrained and again dropping languages and knowledge
                // skills.
                allSkillValues = Shadowrun6Tools.getAllSkillValues(character);
                allSkillValues.sort(new SkillValueComparator());
                for (SR6SkillValue skillValue : allSkillValues) {
                    SR6Skill skill = skillValue.getModifyable();
                    if (!skill.isUseUntrained()) continue;
                    if (skill.getType() == SkillType.LANGUAGE) continue;
                    if (skill.getType() == SkillType.KNOWLEDGE) continue;

                    rows.add(new SkillRow(skillValue, SkillRow.SkillType.NORMAL, SkillRow.Type.UNTRAINED, skillValue));
                    SkillRow.addSpecializationRow(rows, skillValue, SkillRow.Type.UNTRAINED);
                }
                break;
            case KNOWLEDGE:
                List<SR6SkillValue> languages = character.getSkillValues(SkillType.LANGUAGE);
                // The two groups are sorted separately and then concatenated, so ordering never
                // mixes languages with knowledge skills.
                languages.sort(new SkillValueComparator());
                List<SR6SkillValue> knowledge = character.getSkillValues(SkillType.KNOWLEDGE);
                knowledge.sort(new SkillValueComparator());

                //Languages first, then knowledge skills
                allSkillValues = new ArrayList<>(languages);
                allSkillValues.addAll(knowledge);

                for (SR6SkillValue skillValue : allSkillValues) {
                    rows.add(new SkillRow(skillValue, SkillRow.SkillType.NORMAL, SkillRow.Type.KNOWLEDGE, skillValue));
                    SkillRow.addSpecializationRow(rows, skillValue, SkillRow.Type.KNOWLEDGE);
                }
                break;
        }

        return rows;
    }

    /**
     * Builds a single-column table with a header cell and one cell per row, then pads with blank
     * rows up to max. If the rows already exceed max, the padding loop does not run.
     */
    private PdfPTable getKnowledgeAndLanguagesTable(List<SkillRow> skillRows, int max) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        table.addCell(getBorderedLabelCell(PRINT.getString("label.languageknowledgeskills")));

        for (SkillRow skillRow : skillRows) {
            addKnowledgeSkillToRow(table, skillRow);
        }
        for (int i = max - skillRows.size(); i > 0; --i) {
            addEmptySkill(table);
        }

        return table;
    }

    /**
     * Builds the five-column skill table: name, attribute, rating, pool and a footnote-letter
     * annotation. Entries are rendered in order, a null entry becomes a blank row, and the table
     * is padded up to max rows.
     */
    private PdfPTable getTypedSkillsTable(List<Object> skillRows, int max) {
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100);
        setRelativeTableWidths(table, new int[]{40, 15, 15, 15, 15});

        table.addCell(getBorderedLabelCell(PRINT.getString("label.skill")));
        table.addCell(getBCLabelCell(PRINT.getString("label.attribute")));
        table.addCell(getBCLabelCell(PRINT.getString("label.rtg")));
        table.addCell(getBCLabelCell(PRINT.getString("label.pool")));
        table.addCell(getBorderedLabelCell(PRINT.getString("label.annotation")));

        for (Object object : skillRows) {
            if (object != null) {
                addSkillToRow(table, object);
            } else {
                addEmptySkill(table);
            }
        }
        for (int i = max - skillRows.size(); i > 0; --i) {
            addEmptySkill(table);
        }

        return table;
    }

    private void addEmptySkill(PdfPTable table) {
        // Adds one blank cell per column, so it produces exactly one full row in both the
        // one-column and the five-column tables.
        for (int i = 0; i < table.getNumberOfColumns(); i++) {
            table.addCell(getBorderedValueCell(" "));
        }
    }

    private void addSkillToRow(PdfPTable table, Object object) {

        // A SkillRow.Type entry is a category heading that spans the whole row in red. The default
        // branch labels everything that is not TRAINED as untrained, including KNOWLEDGE.
        if (object instanceof SkillRow.Type) {
            String title = "";
            switch ((SkillRow.Type) object) {
                case TRAINED:
                    title = PRINT.getString("label.trained");
                    break;
                case UNTRAINED:
                default:
                    title = PRINT.getString("label.untrained");
                    break;
            }
            table.addCell(getLabelCell(title, labelFontRed, table.getNumberOfColumns()));
        } else {
            SkillRow rowElement = (SkillRow) object;

            if (rowElement.getSkillType() == SkillRow.SkillType.SPECIALIZATION || rowElement.getSkillType() == SkillRow.SkillType.EXPERTISE) {
                @SuppressWarnings("unchecked")
                SkillSpecializationValue<SR6Skill> ssv = (SkillSpecializationValue<SR6Skill>) rowElement.getValue();
                // A specialization may name its own attribute, which replaces the skill's
                // attribute for the pool. The name must match a ShadowrunAttribute constant,
                // because valueOf throws IllegalArgumentException otherwise.
                String attrString = ssv.getResolved().getAttribute();
                SR6Skill modifyable = rowElement.getSkillValue().getModifyable();
                ShadowrunAttribute attribute = modifyable.getAttribute();
                if (attrString != null)
                    attribute = ShadowrunAttribute.valueOf(attrString);


                table.addCell(getBorderedValueCell("   " + ssv.getNameWithoutRating(), normalFontKursiv, 1));
                table.addCell(getBCValueCell(String.valueOf(attribute.getShortName())));
                // The rating column stays blank for specialization and expertise rows.
                table.addCell(getBorderedValueCell(" "));
                // The bonus is +2 for a specialization and +3 for an expertise. For example, a
                // natural pool of 9 prints as 11 or 12.
                int mod = (rowElement.getSkillType() == SkillRow.SkillType.SPECIALIZATION)? 2 : 3;
                table.addCell(getBCValueCell(String.valueOf(Shadowrun6Tools.getSkillPool(character, modifyable, attribute).getNatural() + mod), true));
                table.addCell(getBorderedValueCell(computeFootnote(rowElement)));
            } else {
                if (rowElement.getValue() instanceof SR6SkillValue) {
                    SR6SkillValue skillValue = (SR6SkillValue) rowElement.getValue();

                    table.addCell(getBorderedValueCell(skillValue.getNameWithoutRating()));
                    table.addCell(getBCValueCell(String.valueOf(skillValue.getModifyable().getAttribute().getShortName())));
                    // The rating shown is the distributed points. A stored pool is printed as-is,
                    // and only a null pool is computed from the character.
                    table.addCell(getBCValueCell(String.valueOf(skillValue.getDistributed())));
                    if (skillValue.getPool() == null) {
                        table.addCell(getBCValueCell(String.valueOf(Shadowrun6Tools.getSkillPool(character, skillValue.getModifyable()).getNatural()), true));
                    } else {
                        table.addCell(getBCValueCell(skillValue.getPool().toString(), true));
                    }
                    table.addCell(getBorderedValueCell(computeFootnote(rowElement)));
                }
            }
        }
    }

    private void addKnowledgeSkillToRow(PdfPTable table, SkillRow rowElement) {
        String suffix = "";
        String prefix = "";

        // String values render as a blank cell. Languages get a short prefix label and a level
        // suffix, while knowledge skills print their bare name. No footnote is computed here.
        if (rowElement.getValue() instanceof String) {
            table.addCell(getBorderedValueCell(" "));
        } else if (rowElement.getValue() instanceof SR6SkillValue) {
            SR6SkillValue skillValue = (SR6SkillValue) rowElement.getValue();
            if (skillValue.getModifyable().getType() == SkillType.LANGUAGE) {
                suffix = " " + getLanguageSuffix(skillValue);
                prefix = PRINT.getString("label.languageknowledgeskills.short") + " ";
            }

            table.addCell(getBorderedValueCell(prefix + skillValue.getNameWithoutRating() + suffix));
        }
    }

    public static String getLanguageSuffix(SR6SkillValue skillValue) {
        // A language with 0 points prints "???". Otherwise the level label is looked up by key, so
        // 2 points reads "label.languagelevel.2".
        int points = skillValue.getDistributed();
        if (points == 0)
            return "???";

        return ResourceI18N.get(PRINT, "label.languagelevel." + points);
    }

    /**
     * Find out if the skill has influences from a bonus and if so, compute the footnote
     */
    private String computeFootnote(SkillRow skill) {
        SR6SkillValue value = skill.getSkillValue();
        List<DataItem> influences = new ArrayList<>();
        // Collects bonus sources from two places: the attribute linked to the skill and the skill
        // value itself.
        influences.addAll(Shadowrun6Tools.getInfluences(character.getAttribute(value.getSkill().getAttribute())));
        influences.addAll(Shadowrun6Tools.getInfluences(value));
        List<String> indexes = new ArrayList<>();
        for (DataItem influence : influences) {
            String name = influence.getName();
            Integer index;
            // A name seen before reuses its number, so the same bonus shows the same letter on
            // every row. A new name takes the next counter value.
            if (!footnotes.containsKey(name)) {
                index = ++this.index;
                footnotes.put(name, index);
            } else {
                index = footnotes.get(name);
            }

            // Adds 96 to turn the number into a lowercase letter: 1 becomes 'a' and 3 becomes 'c'.
            indexes.add("" + (char) (index + 96));  // Add the letter
        }

        if (!indexes.isEmpty()) {
            // Several influences are joined as, for example, "a, c".
            return String.join(", ", indexes);
        }

        // return empty cell
        return " ";
    }
}
