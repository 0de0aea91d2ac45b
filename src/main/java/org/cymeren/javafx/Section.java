/*
 * A titled content container with a list of buttons, an acrylic flag that stylesheets can set
 * through -fxe-acrylic, and an open flag, created lazily, that is mirrored into a pseudo-class.
 * The skin is picked when the control is first skinned, based on the section.nontransparent system
 * property.
 */
package org.cymeren.javafx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.BooleanPropertyBase;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.css.CssMetaData;
import javafx.css.PseudoClass;
import javafx.css.Styleable;
import javafx.css.StyleableBooleanProperty;
import javafx.css.StyleableProperty;
import javafx.css.converter.BooleanConverter;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.SectionSkinNonAcrylic;
import org.cymeren.javafx.skin.SectionSkinPlain;

public class Section extends NodeWithTitle {
   
   private final static String STYLE_CLASS = "section";

   /**
    * Starts empty; getButtons() returns this live list for adding buttons.
    */
   @FXML
   private ObservableList<Button> buttonsProperty;
   @FXML
   private BooleanProperty acrylic;

   //--------------------------------------------------------------------
   public Section() {
      this.buttonsProperty = FXCollections.observableArrayList();
      // Because this is a StyleableBooleanProperty, CSS can write the value through the ACRYLIC
      // metadata, and each change calls requestLayout so the section is laid out again.
      this.acrylic = new StyleableBooleanProperty() {
         public void invalidated() {
            requestLayout();
         }
         public CssMetaData<Section,Boolean> getCssMetaData() {
            return Section.StyleableProperties.ACRYLIC;
         }
         public Object getBean() {
            return Section.this;
         }
         public String getName() {
            return "-fxe-acrylic";
         }
         };
      getStyleClass().add(STYLE_CLASS);
   }

   //--------------------------------------------------------------------
   public Section(String title, Node content) {
      this();
      setTitle(title);
      setContent(content);
   }

   //--------------------------------------------------------------------
   /**
    * @see javafx.scene.control.Control#createDefaultSkin()
    */
   @Override
   protected Skin<?> createDefaultSkin() {
      // Boolean.getBoolean is true only when the system property exists and equals "true",
      // ignoring case, so any other value, including an unset property, selects
      // SectionSkinNonAcrylic.
      if (Boolean.getBoolean("section.nontransparent"))
         return new SectionSkinPlain(this);
      return new SectionSkinNonAcrylic(this);
   }

   //--------------------------------------------------------------------
   @Override
   protected List<CssMetaData<? extends Styleable, ?>> getControlCssMetaData() {
      // Returning the extended list here is what makes the CSS engine look up -fxe-acrylic for
      // this control.
      return StyleableProperties.STYLEABLES;
   }

   //--------------------------------------------------------------------
   public void refresh() {

   }

   //--------------------------------------------------------------------
   public ObservableList<Button> getButtons() {
      return buttonsProperty;
   }

   //--------------------------------------------------------------------
   public BooleanProperty acrylicProperty() { return acrylic; }
   public boolean getAcrylic() { return acrylic.get(); }
   public Section setAcrylic(boolean val) { acrylic.set(val); return this; }

   // Pseudoclass: default
   private static final PseudoClass PSEUDO_CLASS_OPEN = PseudoClass.getPseudoClass("default");

   /**
    * Tied to the pseudo-class named "default", so a selector such as .section:default matches
    * while open is true.
    */
   private BooleanProperty open;

   /**
    * Sets the value of {@link #openProperty()}.
    */
   public final void setOpen(boolean value) {
      openProperty().set(value);
   }

   public final boolean isOpen() {
      // Reading before openProperty() is ever called returns false without creating the property.
      return open == null ? false : open.get();
   }

   public final BooleanProperty openProperty() {
      // Created on first use; only from then on does the pseudo-class state follow the value.
      if (open == null) {
         open = new BooleanPropertyBase(false) {
            @Override protected void invalidated() {
               // Runs on each invalidation, so the pseudo-class state follows every change of
               // open.
               pseudoClassStateChanged(PSEUDO_CLASS_OPEN, get());
            }

            @Override
            public Object getBean() {
               return Section.this;
            }

            @Override
            public String getName() {
               return "open";
            }
         };
      }
      return open;
   }

   /* *********************************************************************
    * Styleable properties                                                *
    ***********************************************************************/
   private static class StyleableProperties {
      private static final CssMetaData<Section,Boolean> ACRYLIC =
            new CssMetaData<Section,Boolean>("-fxe-acrylic",
        BooleanConverter.getInstance(), Boolean.FALSE) {
          
            @Override 
            public boolean isSettable(Section n) {
               // CSS may set the value only while it is not bound; a bound acrylic property keeps
               // its bound value.
               return n.acrylic == null || !n.acrylic.isBound();
            }
          
            @Override 
            public StyleableProperty<Boolean> getStyleableProperty(Section n) {
               // The cast holds because acrylicProperty() returns the StyleableBooleanProperty
               // built in the constructor.
               return (StyleableProperty<Boolean>)n.acrylicProperty();
            }
        };
        
        private static final List<CssMetaData<? extends Styleable, ?>> STYLEABLES;
        static {
        	// The list starts from Control's CSS metadata and adds ACRYLIC. It is then wrapped so it
        	// cannot be changed.
        	List<CssMetaData<? extends Styleable, ?>> styleables =
                new ArrayList<CssMetaData<? extends Styleable, ?>>(Control.getClassCssMetaData());
        styleables.add(ACRYLIC);
        STYLEABLES = Collections.unmodifiableList(styleables);
      }
   }
}
