/*
 * Lays out the general character-sheet page as one PDF table: a full-width header row above three
 * content columns separated by thin spacer columns. Each column is a private BasicElement subclass
 * whose get stacks other sheet elements vertically with spacer cells between them. The right
 * column picks its blocks from the character's magic or resonance type and from whether any
 * vehicles are carried. All three columns share BACKGROUND_COLOR for their shaded panels.
 */
package org.cymeren.shadowrun6.export.dndlike.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import fakeawt.Color;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.dndlike.elements.AdeptPowersElement;
import org.cymeren.shadowrun6.export.dndlike.elements.ArmorClassAndMoreElement;
import org.cymeren.shadowrun6.export.dndlike.elements.AttributesElement;
import org.cymeren.shadowrun6.export.dndlike.elements.BasicElement;
import org.cymeren.shadowrun6.export.dndlike.elements.BodytechElement;
import org.cymeren.shadowrun6.export.dndlike.elements.CombatElement;
import org.cymeren.shadowrun6.export.dndlike.elements.ComplexFormsElement;
import org.cymeren.shadowrun6.export.dndlike.elements.ContactsElement;
import org.cymeren.shadowrun6.export.dndlike.elements.DefenseRollElement;
import org.cymeren.shadowrun6.export.dndlike.elements.EdgeBoostsElement;
import org.cymeren.shadowrun6.export.dndlike.elements.EdgeTrackerElement;
import org.cymeren.shadowrun6.export.dndlike.elements.HeaderElement;
import org.cymeren.shadowrun6.export.dndlike.elements.KnowledgeAndLanguageSkillsElement;
import org.cymeren.shadowrun6.export.dndlike.elements.MonitorsElement;
import org.cymeren.shadowrun6.export.dndlike.elements.QualitiesElement;
import org.cymeren.shadowrun6.export.dndlike.elements.ResistencesElement;
import org.cymeren.shadowrun6.export.dndlike.elements.SimpleGearElement;
import org.cymeren.shadowrun6.export.dndlike.elements.SkillsElement;
import org.cymeren.shadowrun6.export.dndlike.elements.SpellsElement;
import org.cymeren.shadowrun6.export.dndlike.elements.VehiclesAndDronesElement;

public class GeneralPage
{
	/**
	 * Shaded fill shared by the attributes panel, the armour/monitors panel and the edge tracker.
	 */
	public static final Color BACKGROUND_COLOR = new Color(248, 239, 248);
	Shadowrun6Character character;

	public GeneralPage(Shadowrun6Character character)
	{
		this.character = character;
	}

	public Element getPage()
	{
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100.0f);
		// Relative widths total 101, so each content column gets 33/101, about 32.7% of the page
		// width, and each spacer about 1%.
		BasicElement.setRelativeTableWidths(table, new int[] { 33, 1, 33, 1, 33 });

		// Spanning all five columns lets the header fill the first row by itself.
		PdfPCell headerElement = BasicElement.getCellFromElement(new HeaderElement(character));
		headerElement.setColspan(5);
		table.addCell(headerElement);

		// Three columns plus two spacers add up to exactly five cells, which completes the second
		// row. Dropping a spacer would leave that row one cell short.
		table.addCell(BasicElement.getCellFromElement(new LeftElement(character)));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(BasicElement.getCellFromElement(new MiddleElement(character)));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(BasicElement.getCellFromElement(new RightElement(character)));

		return table;
	}

	/**
	 * Left column with the attributes in a narrow shaded strip beside a stack of defense,
	 * resistance and skill blocks, and knowledge and language skills across the full width below.
	 */
	private static class LeftElement extends BasicElement
	{
		public LeftElement(Shadowrun6Character character)
		{
			super(character);
		}

		@Override
		public PdfPTable get()
		{
			PdfPTable table = new PdfPTable(3);
			table.setWidthPercentage(100.0f);
			// Widths total 101: the attributes strip gets about 29.7% of the column and the
			// stacked blocks about 69.3%.
			setRelativeTableWidths(table, new int[] { 30, 1, 70 });

			table.addCell(getOuterLeftColumn());
			table.addCell(getDummyCell(1));
			table.addCell(getLeftColumn());

			// A spacer across all three columns separates the side-by-side row from the full-width
			// knowledge row.
			table.addCell(getDummyCell(3));

			table.addCell(getCellFromElement(new KnowledgeAndLanguageSkillsElement(character), 3));

			return table;
		}

		/**
		 * Stacks three blocks in a single-column table with spacer rows between them, then wraps
		 * that table so it fits in one cell of the parent row.
		 */
		private PdfPCell getLeftColumn()
		{
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100.0f);
			table.addCell(getCellFromElement(new DefenseRollElement(character)));
			table.addCell(getDummyCell(1));
			table.addCell(getCellFromElement(new ResistencesElement(character)));
			table.addCell(getDummyCell(1));
			table.addCell(getCellFromElement(new SkillsElement(character)));

			return getWrapperCell(table);
		}

		private PdfPCell getOuterLeftColumn()
		{
			PdfPCell cellFromElement = getCellFromElement(new AttributesElement(character));
			cellFromElement.setPadding(2.0f);
			cellFromElement.setBackgroundColor(GeneralPage.BACKGROUND_COLOR);
			return cellFromElement;
		}
	}

	/**
	 * Middle column: shaded armour/monitors panel, combat block, shaded edge tracker and edge
	 * boosts, in that order.
	 */
	private static class MiddleElement extends BasicElement
	{
		public MiddleElement(Shadowrun6Character character)
		{
			super(character);
		}

		@Override
		public PdfPTable get()
		{
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100.0f);
			// In iText this keeps the last row at its natural height instead of stretching it to
			// fill the rest of the page.
			table.setExtendLastRow(false);

			table.addCell(getArmorClassAndMonitorsCell());
			table.addCell(getDummyCell(1));
			table.addCell(getCellFromElement(new CombatElement(character)));
			table.addCell(getDummyCell(1));
			PdfPCell cellFromElement = getCellFromElement(new EdgeTrackerElement(character));
			cellFromElement.setBackgroundColor(GeneralPage.BACKGROUND_COLOR);
			cellFromElement.setPadding(4.0f);
			table.addCell(cellFromElement);
			table.addCell(getDummyCell(1));
			table.addCell(getCellFromElement(new EdgeBoostsElement(character)));

			return table;
		}

		private PdfPCell getArmorClassAndMonitorsCell()
		{
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100.0f);

			table.addCell(getCellFromElement(new ArmorClassAndMoreElement(character)));
			table.addCell(getDummyCell(1));
			table.addCell(getCellFromElement(new MonitorsElement(character)));

			// Shading is set on the wrapper, so both blocks sit inside one shaded panel with
			// 4-point padding.
			PdfPCell wrapperCell = getWrapperCell(table);
			wrapperCell.setBackgroundColor(GeneralPage.BACKGROUND_COLOR);
			wrapperCell.setPadding(4.0f);
			return wrapperCell;
		}
	}

	/**
	 * Right column, whose block list depends on the character; every block but the last is
	 * followed by a small spacer set in tiniestFont.
	 */
	private static class RightElement extends BasicElement
	{
		public RightElement(Shadowrun6Character character)
		{
			super(character);
		}

		@Override
		public PdfPTable get()
		{
			PdfPTable table = new PdfPTable(1);
			table.setWidthPercentage(100.0f);
			table.setExtendLastRow(false);

			table.addCell(getCellFromElement(new QualitiesElement(character)));
			table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));

			// These checks are independent, so a type that uses both spells and powers gets both
			// the spells and the adept powers blocks.
			if (character.getMagicOrResonanceType().usesSpells())
			{
				table.addCell(getCellFromElement(new SpellsElement(character)));
				table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));
			}
			if (character.getMagicOrResonanceType().usesResonance())
			{
				table.addCell(getCellFromElement(new ComplexFormsElement(character)));
				table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));
			}
			if (character.getMagicOrResonanceType().usesPowers())
			{
				table.addCell(getCellFromElement(new AdeptPowersElement(character)));
				table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));
			}
			// Bodytech is shown only when the type uses neither magic nor resonance.
			if (!character.getMagicOrResonanceType().usesMagic() && !character.getMagicOrResonanceType().usesResonance())
			{
				table.addCell(getCellFromElement(new BodytechElement(character)));
				table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));
			}
			table.addCell(getCellFromElement(new SimpleGearElement(character)));
			table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));

			// The vehicles block is added only when CharacterPrintUtil.hasVehicles reports any, so
			// no empty vehicle table is printed.
			if (CharacterPrintUtil.hasVehicles(character))
			{
				table.addCell(getCellFromElement(new VehiclesAndDronesElement(character)));
				table.addCell(getDummyCell(table.getNumberOfColumns(), tiniestFont));
			}

			// Contacts always come last and take no trailing spacer.
			table.addCell(getCellFromElement(new ContactsElement(character)));

			return table;
		}
	}
}
