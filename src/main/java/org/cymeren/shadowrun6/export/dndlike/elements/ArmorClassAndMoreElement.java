/*
 * Builds a four-column row of combat values: the physical defense rating over a shield image, a
 * rounded box with initiative, a narrow spacer, and a rounded box with movement. The values are
 * not cell content. Each cell carries a PdfPCellEvent that, once iText lays out the cell, draws
 * the value centred in the cell and its label near the bottom edge. The shield is loaded as a
 * classpath resource and scaled to 40 points high.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.BodyType;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

import fakeawt.Color;

import java.io.IOException;
import java.net.URL;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.dndlike.ShadowrunDnDlikeCharacterSheet;

public class ArmorClassAndMoreElement extends BasicElement {

    public ArmorClassAndMoreElement(Shadowrun6Character character) {
        super(character);
    }

    @Override
    public PdfPTable get() {
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100);
        // The 5-unit column holds the spacer that separates the two rounded boxes.
        setRelativeTableWidths(table, new int[]{27, 35, 5, 35});

        int modifiedValue = character.getAttribute(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL)
                .getModifiedValue();
        // The number goes to the cell event rather than into the cell, so it is drawn on top of
        // the shield image.
        table.addCell(getImageCell(String.valueOf(modifiedValue),
                ShadowrunAttribute.DEFENSE_RATING_PHYSICAL.getShortName()));

        PdfPCell cell;

        // The rounded cells receive the attribute's full name as their label, while the shield
        // receives the short name.
        cell = getRoundCell(getInitiativeString(),
                ShadowrunAttribute.INITIATIVE_PHYSICAL.getName());
        table.addCell(cell);

        table.addCell(getDummyCell(1));

        cell = getRoundCell(getSpeedString(),
                ShadowrunAttribute.MOVEMENT.getName());
        table.addCell(cell);

        return table;
    }

    /**
     * The modified initiative value is followed directly by the string from getDiceString, with no
     * separator added here.
     */
    private String getInitiativeString() {
        String iniDice = CharacterPrintUtil.getDiceString(ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL, character);
        return character.getAttribute(ShadowrunAttribute.INITIATIVE_PHYSICAL).getModifiedValue()
                + iniDice;
    }

    /**
     * Shows run, sprint and metres per hit from the metahuman body form's ground movement. For
     * example, run 10, sprint 15 and 1 per hit give "10/15/+1".
     */
    private String getSpeedString() {
        String mvmGrdRun = String.valueOf(character.getBodyForm(BodyType.METAHUMAN)
                .getMovementGround().getRun());
        String mvmGrdSprint = String.valueOf(character.getBodyForm(BodyType.METAHUMAN)
                .getMovementGround().getSprint());
        String mvmHits = String.valueOf(character.getBodyForm(BodyType.METAHUMAN)
                .getMovementGround().getMeterPerHit());
        return mvmGrdRun + "/" + mvmGrdSprint + "/+" + mvmHits;
    }

    /**
     * The cell is only an empty dummy, and the RoundedTable event draws both its border and its
     * text.
     */
    private PdfPCell getRoundCell(String value, String shortName) {
        PdfPCell cell = getDummyCell(1);
        cell.setCellEvent(new ArmorClassCellEvent.RoundedTable(value, shortName));
        return cell;
    }

    /**
     * A minimum height of 40 matches the height the image is scaled to, so the cell is at least as
     * tall as the shield.
     */
    private PdfPCell getImageCell(String text, String shortName) {
        Image image = getImage();
        PdfPCell cell = new PdfPCell(image);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setMinimumHeight(40);
        cell.setCellEvent(new ArmorClassCellEvent(text, shortName));
        return cell;
    }

    /**
     * Scales to a fixed height of 40 points. For example, a scaled height of 80 gives 40 / 80 *
     * 100 = 50 percent.
     */
    private Image getImage() {
        Image image = getItemImage();
        if (image != null) {
            image.setUseVariableBorders(true);
            float prozentHeight = 40 / image.getScaledHeight() * 100;
            image.scalePercent(prozentHeight);
            return image;
        } else {
            return null;
        }
    }

    /**
     * A BadElementException or IOException is printed and null is returned, which getImage then
     * passes on as null.
     */
    private Image getItemImage() {
        Image image = null;
        try {
            URL url = getImageUrl();
            image = Image.getInstance(url.toExternalForm());
            image.setAlignment(Image.ALIGN_CENTER);
        } catch (BadElementException | IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    private URL getImageUrl() {
        // Class.getResource with a relative name resolves against the package of
        // ShadowrunDnDlikeCharacterSheet.
        return ShadowrunDnDlikeCharacterSheet.class.getResource("images/shield.png");
    }

    /**
     * The value will be displayed above the shortName.
     */
    private static class ArmorClassCellEvent implements PdfPCellEvent {
        private final String value;
        private final String shortName;

        public ArmorClassCellEvent(String value, String shortName) {
            this.value = value;
            this.shortName = shortName;
        }

        @Override
        public void cellLayout(PdfPCell pdfPCell, Rectangle position, PdfContentByte[] canvases) {
            PdfContentByte canvas = canvases[PdfPTable.TEXTCANVAS];
            ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER,
                    new Phrase(value, boldFontLarge),
                    (position.getLeft() + position.getRight()) / 2,
                    (position.getBottom() + position.getTop()) / 2,
                    0);
            ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER,
                    new Phrase(shortName, fontSmallBoldReddish),
                    (position.getLeft() + position.getRight()) / 2,
                    position.getBottom() + 8,
                    0);
        }

        /**
         * This class is nested in ArmorClassCellEvent but shares nothing with it. It first draws a
         * white rounded rectangle with radius 4 and a 2-point reddish stroke on the background
         * canvas, then the same two text lines.
         */
        private static class RoundedTable implements PdfPCellEvent {
            private final String value;
            private final String shortName;

            public RoundedTable(String value, String shortName) {
                this.value = value;
                this.shortName = shortName;
            }

            @Override
            public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
                // Reddish round table
                PdfContentByte cb = canvases[PdfPTable.BACKGROUNDCANVAS];
                // saveState and restoreState keep the colour and line-width changes from carrying
                // over to later drawing on the shared background canvas.
                cb.saveState();
                cb.roundRectangle(position.getLeft(),
                        position.getBottom(),
                        position.getWidth(),
                        position.getHeight(),
                        4);
                cb.setColorStroke(REDDISH);
                cb.setColorFill(Color.white);
                cb.setLineWidth(2f);
                cb.fillStroke();
                cb.restoreState();

                PdfContentByte canvas = canvases[PdfPTable.TEXTCANVAS];
                ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER,
                        new Phrase(value, boldFontLarge),
                        (position.getLeft() + position.getRight()) / 2,
                        (position.getBottom() + position.getTop()) / 2,
                        0);
                ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER,
                        new Phrase(shortName, fontSmallBoldReddish),
                        (position.getLeft() + position.getRight()) / 2,
                        position.getBottom() + 8,
                        0);
            }
        }
    }

}
