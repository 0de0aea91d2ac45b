/*
 * Builds the combat actions block: a one-column outer table whose header wraps a four-column grid.
 * The first row holds four sub-tables of the actions of the given category, split into minor and
 * major actions at initiative or at any time. Below a red heading, one full-width cell holds the
 * edge and boost actions, balanced by Shadowrun6Tools into three columns grouped by cost. Each
 * sub-table lists the action name and page reference. Callers use get(label, category); the
 * inherited get() returns null.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun6.Shadowrun6Action;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class CombatActionsElement extends BasicElement{

    public CombatActionsElement(PrintScheme scheme, Shadowrun6Character character) {
        super(scheme, character);
    }

    @Override
    public PdfPTable get() {
        return null;
    }

    /**
     * The label becomes the header text, and the category selects which actions fill the four type
     * and time cells.
     */
    public PdfPTable get(String label, ShadowrunAction.Category category) {

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100f);
        addTableHeader(table, label, getActionsTable(category));
        return table;
    }

    private PdfPTable getActionsTable(ShadowrunAction.Category category) {

        // Each of the four cells holds one nested sub-table, so these relative widths size the
        // four type and time columns.
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100f);
        setRelativeTableWidths(table, new int[] { 27, 23, 27, 23 });

        // load actions
        List<Shadowrun6Action> actions = CharacterPrintUtil.getShadowrun6Actions(category);
        

        // insert in type-time-grid.
        table.addCell(getWrapperCell(getActionsTableByTypeAndTime(actions, ShadowrunAction.Type.MINOR, ShadowrunAction.Time.INITIATIVE)));
        table.addCell(getWrapperCell(getActionsTableByTypeAndTime(actions, ShadowrunAction.Type.MAJOR, ShadowrunAction.Time.INITIATIVE)));
        table.addCell(getWrapperCell(getActionsTableByTypeAndTime(actions, ShadowrunAction.Type.MINOR, ShadowrunAction.Time.ANYTIME)));
        table.addCell(getWrapperCell(getActionsTableByTypeAndTime(actions, ShadowrunAction.Type.MAJOR, ShadowrunAction.Time.ANYTIME)));
        
        // edge actions
        table.addCell(getDummyCell(4));
        PdfPCell cell = getLabelCell(PRINT.getString("label.actions.edgeAndBoosts"),labelFontRed, 4);
        cell.setBorder(PdfPCell.TOP);
        table.addCell(cell);
        // The edge table sits in one wrapper cell spanning the full row, so its three columns use
        // the whole width.
        cell =getWrapperCell(getEdgeActions());
        cell.setColspan(4);
        table.addCell(cell);
        

        return table;
    }


    private PdfPTable getEdgeActions() {

        // Edge and boost actions are always taken from the COMBAT category, whatever category the
        // outer table was built for.
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100f);
        setRelativeTableWidths(table, new int[] { 29, 33, 37 });
        
        // load edge actions 
        List<ShadowrunAction> edgeCombatActions = CharacterPrintUtil.getShadowrun6Actions(ShadowrunAction.Category.COMBAT).stream().filter(a -> a.getType().equals(ShadowrunAction.Type.EDGE) || a.getType().equals(ShadowrunAction.Type.BOOST)).collect(Collectors.toList());

        // let the tool balance the actions into 3 columns, grouped by cost
        List[] asBalancedCategoryTable = Shadowrun6Tools.getAsBalancedCategoryTable(edgeCombatActions, 3, 1, ShadowrunAction::getCost, Comparator.naturalOrder());
        
        // insert in balanced grid.
        table.addCell(getWrapperCell(getActionsTableByCost(asBalancedCategoryTable[0])));
        // Each of the three balanced lists becomes one column; the lists mix Integer cost headings
        // with the actions of that cost.
        table.addCell(getWrapperCell(getActionsTableByCost(asBalancedCategoryTable[1])));
        table.addCell(getWrapperCell(getActionsTableByCost(asBalancedCategoryTable[2])));
        
        return table;
    }

    private PdfPTable getActionsTableByCost(List objects) {
        PdfPCell cell;
        int numColumns = 2;
        PdfPTable table = new PdfPTable(numColumns);
        table.setWidthPercentage(100f);
        setRelativeTableWidths(table, new int[] {75,25});
        
        // Integer entries become red headings spanning both columns, so 2 gives "  2 EDGE"; action
        // entries become an indented name plus page reference; other entries are skipped.
        for(Object object : objects) {
            if (object instanceof Integer) {
                int cost = ((Integer) object).intValue();
                cell = getLabelCell("  "+cost+" EDGE", labelFontRed);
                cell.setColspan(numColumns);
                table.addCell(cell);
            }else if (object instanceof Shadowrun6Action action){
                cell = getLabelCell(getPrintName(action),normalFont);
                cell.setPaddingLeft(8f);
                table.addCell(cell);
                table.addCell(getLabelCell(CharacterPrintUtil.getPageReference(action.getPageReferences()),normalFont));
            }
         
        }
        
        return table;
    }
    
    
    private PdfPTable getActionsTableByTypeAndTime(List<Shadowrun6Action> actions, ShadowrunAction.Type type, ShadowrunAction.Time time) {
        
        List<Shadowrun6Action> filteredActions = new ArrayList<Shadowrun6Action>();
        // Groups the whole list by type for the requested time on every call; if no action has
        // this type, filteredActions stays empty and only the heading is printed.
        Map<ShadowrunAction.Type, List<Shadowrun6Action>> map = Shadowrun6Tools.sortToColumns(actions,time,ShadowrunAction::getType,ShadowrunAction::getTime);
        if (!map.isEmpty() && map.containsKey(type)) {
            filteredActions = map.get(type);
        }

        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100f);
        // Relative widths of 70 to 35 give the name two thirds of the width.
        setRelativeTableWidths(table, new int[] {70,35});
        // The heading key is built from enum constant names, so MINOR and INITIATIVE give
        // label.actions.MINOR.INITIATIVE.
        table.addCell(getLabelCell(PRINT.getString("label.actions."+type.name()+"."+time.name()), labelFontRed, 2));
        for (ShadowrunAction action : filteredActions) {
            table.addCell(getLabelCell(action.getName(),normalFont));
            table.addCell(getLabelCell(CharacterPrintUtil.getPageReference(action.getPageReferences()),normalFont));
        }

        return table;
    }


    public String getPrintName(Shadowrun6Action action) {
        // Actions without a time print their bare name; otherwise the short time name is appended
        // in parentheses. Only the cost tables use this, since the type and time tables already
        // show the time in their heading.
        if (action.getTime()==null) {
            return action.getName();
        } else {
            return action.getName()+" ("+action.getTime().getNameShort()+")";
        }
    }

}
