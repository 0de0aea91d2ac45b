/*
 * Builds the standard Shadowrun 6 character sheet as an A4 PDF in memory and returns its bytes.
 * createPdf sets the colour scheme globally on BasicElement and registers the background and
 * footer listeners. It then opens the document and adds a fixed sequence of pages, each optional
 * one gated by a StandardPDFConfiguration option or by whether values are printed. Finally it sets
 * document metadata, embeds the character's encoded XML as a header, and closes. setBookmark adds
 * an outline entry plus a named destination at the current position, so it is called just before a
 * page's content is added. The ColorScheme enum supplies each scheme's colour, background image
 * and logo path.
 */
package org.cymeren.shadowrun6.export.standard;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfOutline;
import com.itextpdf.text.pdf.PdfWriter;

import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.Shadowrun6Core;

import fakeawt.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.pages.ActionsPage;
import org.cymeren.shadowrun6.export.standard.pages.CombatPage;
import org.cymeren.shadowrun6.export.standard.pages.ExtendedDataPage;
import org.cymeren.shadowrun6.export.standard.pages.GeneralPage;
import org.cymeren.shadowrun6.export.standard.pages.LicensedInfoPages;
import org.cymeren.shadowrun6.export.standard.pages.MagicPage;
import org.cymeren.shadowrun6.export.standard.pages.MatrixCheatSheet;
import org.cymeren.shadowrun6.export.standard.pages.MatrixPage;
import org.cymeren.shadowrun6.export.standard.pages.MissionsJournalPage;
import org.cymeren.shadowrun6.export.standard.pages.RewardsPage;
import org.cymeren.shadowrun6.export.standard.pages.RiggerPage;
import org.cymeren.shadowrun6.export.standard.pages.SecondPage;

public class Shadowrun6CharacterPrintSheet {
	
	/**
	 * Each constant holds the sheet's accent colour. CUSTOM starts without one and receives a
	 * colour through setColor at export time.
	 */
	public enum ColorScheme {
		PINK(new Color(198,  7, 151)),
		DARK_PINK(new Color(132,  7, 99)),
		BLUE(new Color( 64, 88, 150)),
		GREEN(new Color( 35,141, 150)),
		GREY(new Color(166,166,166)),
		CUSTOM(null);
		private Color color;
		private ColorScheme(Color custom) {
			this.color = custom;
		}
		/**
		 * This changes the colour of a shared enum constant, so the new value stays in place for
		 * every later use in the JVM until it is set again. It returns the constant to allow
		 * chaining.
		 */
		public ColorScheme setColor(Color color) {
			this.color = color;
			return this;
		}
		/**
		 * Every scheme except GREY has a background image.
		 */
		public boolean hasBackgroundImage() {
			switch (this) {
			case BLUE: 
			case DARK_PINK: 
			case GREEN: 
			case PINK: 
			case CUSTOM: return true;
			case GREY: return false;
			}
			// This return cannot be reached because the switch covers every constant, but the
			// compiler still needs a return after the switch.
			return false;
		}
		public String getBackgroundImagePath() {
			// The image is looked up relative to this class's package. The lookup runs before the
			// switch, so it also runs for GREY, which then returns null.
			URL url = Shadowrun6CharacterPrintSheet.class.getResource("images/sr_background.jpg");
			String path = url.toExternalForm();
			switch (this) {
			case BLUE: return path;
			case DARK_PINK: return path;
			case GREEN: return path;
			case PINK: return path;
			case CUSTOM: return path;
			// GREY has no background, which matches hasBackgroundImage returning false for it.
			case GREY: return null;
			}
			return null;
		}
		public String getLogoPath() {
			// The grey logo is used only by GREY. Every coloured scheme, including CUSTOM, uses
			// the transparent colour logo.
			String greyPath = "images/sr_logo_trans_grey.png";
			String colPath  = "images/sr_logo_trans.png";
			switch (this) {
			case DARK_PINK: return colPath;
			case BLUE: return colPath;
			case GREEN: return colPath;
			case PINK: return colPath;
			case CUSTOM: return colPath;
			case GREY: return greyPath;
			}
			return null;
		}
		public Color getColor() {
			// A missing colour, such as CUSTOM never having been set, falls back to the same RGB
			// value as DARK_PINK.
			if (color!=null)
				return color;
			return new Color(132,  7, 99);
		}
	}

    /**
     * Creates the PDF character sheet for the given character.
     * @return the PDF document as bytes
     * @throws com.itextpdf.text.DocumentException
     * @throws java.io.IOException
     */
    public byte[] createPdf(Shadowrun6Character shadowrunChar, ColorScheme colorScheme, PrintScheme printScheme) throws IOException, DocumentException {
        Document doc = new Document(PageSize.A4);
        // The scheme is stored statically on BasicElement and must be set before any page builds
        // its elements, which read it from there.
        BasicElement.setColorScheme(colorScheme);
        // The margins are left 20, right 20, top 10 and bottom 45 points. The large bottom margin
        // keeps page content clear of the footer table that Footer draws at y=40.
        doc.setMargins(20, 20, 10, 45);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //---------------------------------------------------------
        PdfWriter writer = PdfWriter.getInstance(doc, baos);
        // The "art" box spans from (50,50) to (545,792) points and is recorded on each page as
        // that page's art box.
        Rectangle art = new Rectangle(50, 50, 545, 792);
        writer.setBoxSize("art", art);
		if (colorScheme.hasBackgroundImage()) {
			// Each setPageEvent call adds a listener, so the background and the footer both
			// receive events. Both are registered before doc.open() so that Footer's
			// onOpenDocument runs.
			writer.setPageEvent(new PdfBackground(colorScheme.getBackgroundImagePath()));
		}
		writer.setPageEvent(new Footer(colorScheme));
        
        //---------------------------------------------------------
        Element elem;
        // Opening the document fires onOpenDocument, which creates the footer's page-total
        // template. Content can be added only after this call.
        doc.open();
        
        /* Page 1 */
        elem = new GeneralPage(printScheme, colorScheme, shadowrunChar).getPage();
        // The bookmark is added before the page content, so its destination chunk lands at the top
        // of page 1.
        setBookmark(writer, doc, "bm_generel", BasicElement.PRINT.getString("bookmark.generalpage"));
        doc.add(elem);
        
        /* Page 2 */
        doc.newPage();
        // The second page always follows the general page and gets no bookmark of its own.
        elem = new SecondPage(printScheme, colorScheme, shadowrunChar).getPage();
        doc.add(elem);
        
        /* Combat Page */
        if (StandardPDFConfiguration.OPTION_COMBATPAGE.getValue()) {
        	doc.newPage();
        	setBookmark(writer, doc, "bm_combat", BasicElement.PRINT.getString("bookmark.combatpage"));
        	elem = new CombatPage(printScheme, colorScheme, shadowrunChar).getPage();
        	doc.add(elem);
        }
        
        /* Matrix Page */
        if (StandardPDFConfiguration.OPTION_MATRIXPAGE.getValue()) {
        	doc.newPage();
        	setBookmark(writer, doc, "bm_matrix", BasicElement.PRINT.getString("bookmark.matrixpage"));
        	elem = new MatrixPage(printScheme, colorScheme, shadowrunChar).getPage();
        	doc.add(elem);
        }
        
        /* Magic Page */
        if (StandardPDFConfiguration.OPTION_MAGICPAGE.getValue()) {
        	doc.newPage();
        	setBookmark(writer, doc, "bm_magic", BasicElement.PRINT.getString("bookmark.magicpage"));
        	elem = new MagicPage(printScheme, colorScheme, shadowrunChar).getPage();
        	doc.add(elem);
        }
        
        /* Rigger Page */
        if (StandardPDFConfiguration.OPTION_RIGGERPAGE.getValue()) {
        	doc.newPage();
        	setBookmark(writer, doc, "bm_rigger", BasicElement.PRINT.getString("bookmark.rigger"));
        	elem = new RiggerPage(printScheme, colorScheme, shadowrunChar).getPage();
        	doc.add(elem);
        }
        
        /* Extended Page */
        if (StandardPDFConfiguration.OPTION_EXTENDEDPAGE.getValue()) {
        	doc.newPage();
        	setBookmark(writer, doc, "bm_extended", BasicElement.PRINT.getString("bookmark.extended"));
        	elem = new ExtendedDataPage(printScheme, colorScheme, shadowrunChar).getPage();
        	doc.add(elem);
        }
        
        /* Actions Page */
        if (StandardPDFConfiguration.OPTION_ACTIONSPAGE.getValue()) {
        	// ActionsPage adds its own pages directly through the document and writer. No newPage
        	// call or bookmark is made for it here.
        	new ActionsPage(printScheme, colorScheme, shadowrunChar).addPages(doc, writer);
        }
        
        /* Licensed info */
		if (printScheme.isPrintingValues() && StandardPDFConfiguration.OPTION_LICENSED_INFO.getValue()) {
			doc.newPage();
			setBookmark(writer, doc, "bm_licensed", BasicElement.PRINT.getString("bookmark.licensed"));
			new LicensedInfoPages(printScheme, colorScheme, shadowrunChar, writer, doc, StandardPDFConfiguration.OPTION_LICENSED_INFO_SINGLE_PAGES.getValue()).createLicensedInfoPages();
		}
        
        /* Rewards Page */
        if (printScheme.isPrintingValues() && (StandardPDFConfiguration.OPTION_HISTORY_STYLE.getValue()==StandardPDFConfiguration.OPTION_HISTORY_NORMAL)) {
        	doc.newPage();
        	setBookmark(writer, doc, "bm_history", BasicElement.PRINT.getString("bookmark.history"));
        	elem = new RewardsPage(printScheme, colorScheme, shadowrunChar).getPage();
        	doc.add(elem);
        }
        if (printScheme.isPrintingValues() && (StandardPDFConfiguration.OPTION_HISTORY_STYLE.getValue()==StandardPDFConfiguration.OPTION_HISTORY_MISSIONS)) {
        	doc.newPage();
        	setBookmark(writer, doc, "bm_missionsjournal", BasicElement.PRINT.getString("bookmark.missionsjournal"));
        	elem = new MissionsJournalPage(printScheme, colorScheme, shadowrunChar).getPage();
        	doc.add(elem);
        }
        
        /* Cheat sheets */
        if (printScheme.isPrintingValues() && StandardPDFConfiguration.OPTION_CHEATSHEETS.getValue()) {
        	doc.newPage();
        	setBookmark(writer, doc, "bm_matrix_cheat", BasicElement.PRINT.getString("bookmark.matrixcheatpage"));
        	elem = new MatrixCheatSheet(printScheme, colorScheme, shadowrunChar).getPage();
        	doc.add(elem);
        }
        
        //---------------------------------------------------------
        if (printScheme.isPrintingValues())
        	doc.addTitle(String.format(BasicElement.PRINT.getString("print.document"),shadowrunChar.getName()));
        else
        	doc.addTitle(String.format(BasicElement.PRINT.getString("print.document")," "));
        // These metadata strings come from the print resource bundle, like the title above.
        doc.addAuthor(BasicElement.PRINT.getString("print.authors"));
        doc.addKeywords(BasicElement.PRINT.getString("print.keywords"));
        doc.addSubject(BasicElement.PRINT.getString("print.subject"));
        doc.addCreator(BasicElement.PRINT.getString("print.creator"));
        // The portrait is removed before encoding so that the image bytes are left out of the
        // embedded XML. It is put back right after encoding.
        byte[] backup = shadowrunChar.getImage();
        shadowrunChar.setImage(null);
        // The encoded character is decoded as UTF-8 and stored under a custom "XML" entry in the
        // document information.
        doc.addHeader("XML", new String(Shadowrun6Core.encode(shadowrunChar),"UTF-8"));
        shadowrunChar.setImage(backup);
        
        //---------------------------------------------------------
        doc.close();

        // The buffer holds the complete PDF only after doc.close() has flushed everything,
        // including the page count that Footer writes on close.
        return baos.toByteArray();
    }
    
    //-------------------------------------------------------------------
    public static void setBookmark(PdfWriter writer, Document doc, String name, String title) throws DocumentException  {
    	PdfContentByte cb = writer.getDirectContent();
		PdfOutline root = cb.getRootOutline();

		// A single space in the tiniest font carries the destination while adding almost nothing
		// visible.
		Chunk chunk = new Chunk(" ", BasicElement.tiniestFont);
		chunk.setLocalDestination(name);
        PdfAction action = PdfAction.gotoLocalPage(name, false);
        // The constructor attaches the new entry under the root outline, so no further call is
        // needed to register it.
        new PdfOutline(root, action, title);
        doc.add(chunk);
    }
}
