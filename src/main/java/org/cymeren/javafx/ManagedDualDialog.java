/*
 * Extends ManagedDialog with a second tab that has its own title, content node and button list,
 * plus a flag for whether that tab is visible, and it is skinned by ManagedDualDialogSkin. The
 * disabled map, action handlers and responsive image handling come only from the inherited members
 * and cover the first button list. The no-argument constructor relies entirely on the parent's
 * defaults, so the first tab gets the placeholder title, a content label and one APPLY button.
 */
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Skin;

import org.cymeren.javafx.skin.ManagedDualDialogSkin;

public class ManagedDualDialog extends ManagedDialog implements ResponsiveControl {

   private StringProperty title2 = new SimpleStringProperty();
   private ObjectProperty<Node> content2 = new SimpleObjectProperty<>();
   /**
    * Starts empty and is never entered into the inherited disabled map, which the parent
    * constructor fills only from the first button list.
    */
   protected ObservableList<CloseType> buttons2 = FXCollections.observableArrayList();
   /**
    * Starts false until setTab2Visible(true) is called.
    */
   private BooleanProperty tab2Visible = new SimpleBooleanProperty();

   //-------------------------------------------------------------------
   public ManagedDualDialog() {
   }

   //-------------------------------------------------------------------
   public ManagedDualDialog(String titl, Node cont, CloseType... buttons) {
      // The varargs button array goes only to the first tab; buttons2 stays empty until it is
      // filled through getButtons2().
      super(titl, cont, buttons);
   }

   //-------------------------------------------------------------------
   /**
    * @see javafx.scene.control.Control#createDefaultSkin()
    */
   @Override
   protected Skin<?> createDefaultSkin() {
      // Replaces the parent's skin choice, so a dual dialog is skinned with ManagedDualDialogSkin
      // unless a skin is set explicitly.
      return new ManagedDualDialogSkin(this);
   }
   
   //-------------------------------------------------------------------
   public ObservableList<CloseType> getButtons2() {
      return buttons2;
   }
   
   //-------------------------------------------------------------------
   /**
    * @return the title2
    */
   public StringProperty title2Property() {
      return title2;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #title2Property()}
    */
   public String getTitle2() {
      return title2.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #title2Property()}
    */
   public void setTitle2(String value) {
      this.title2.set(value);
   }

   //-------------------------------------------------------------------
   /**
    * @return the content2
    */
   public ObjectProperty<Node> content2Property() {
      return content2;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #content2Property()}
    */
   public Node getContent2() {
      return content2.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #content2Property()}
    */
   public ManagedDualDialog setContent2(Node value) {
      // Returns this typed as ManagedDualDialog so it can be chained with the other setters here.
      this.content2.set(value);
      return this;
   }

   //-------------------------------------------------------------------
   /**
    * @return the tab2Visible
    */
   public BooleanProperty tab2VisibleProperty() {
      return tab2Visible;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #tab2VisibleProperty()}
    */
   public boolean getTab2Visible() {
      return tab2Visible.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #tab2VisibleProperty()}
    */
   public void setTab2Visible(boolean value) {
      this.tab2Visible.set(value);
   }

}
