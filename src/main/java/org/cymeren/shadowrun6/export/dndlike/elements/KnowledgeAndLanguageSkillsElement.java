/*
 * Builds the framed one-column box of languages and knowledge skills. The languages come first,
 * each followed by the suffix the standard sheet's skills element builds for it, then the
 * knowledge skill names alone. Each group is sorted by the compact sheet's SkillValueComparator,
 * and the title comes last.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.SkillType;
import de.evreza.shadowrun6.SR6SkillValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.compact.pages.tables.SkillsTable.SkillValueComparator;

/**
 * The languages with their level, then the knowledge skills.
 */
public class KnowledgeAndLanguageSkillsElement extends BasicElement {

	public KnowledgeAndLanguageSkillsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getKnowledgeTable);
	}

	private PdfPTable getKnowledgeTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		List<SR6SkillValue> languages = character.getSkillValues(SkillType.LANGUAGE);
		// Each group is sorted on its own, so a knowledge skill never lands among the languages.
		languages.sort(new SkillValueComparator());
		for (SR6SkillValue language : languages)
			table.addCell(getValueCell(language.getName() + " " + org.cymeren.shadowrun6.export.standard.elements.SkillsElement.getLanguageSuffix(language)));
		List<SR6SkillValue> knowledge = character.getSkillValues(SkillType.KNOWLEDGE);
		knowledge.sort(new SkillValueComparator());
		for (SR6SkillValue skill : knowledge)
			table.addCell(getValueCell(skill.getName()));
		addTitleCell(table, PRINT.getString("label.languageknowledgeskills"));
		return table;
	}

}
