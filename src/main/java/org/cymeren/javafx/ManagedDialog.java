/*
 * Holds the state of a dialog while ManagedDialogSkin, returned by createDefaultSkin, draws it: a
 * title, a content node, an ordered list of close buttons with per-button disabled flags and
 * action handlers, and an image with its placement. The constructors fill the button list and the
 * disabled map together. They also read the shared responsive mode, so the image starts hidden in
 * MINIMAL windows. After that, setResponsiveMode keeps imageShown in step with the mode switches
 * that ResponsiveControlManager pushes down the scene graph. The FlexibleApplication reference is
 * only stored here and handed back through getScreenManager.
 */
package org.cymeren.javafx;

import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.ObservableMap;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;

import org.cymeren.javafx.skin.ManagedDialogSkin;

public class ManagedDialog extends Control implements ResponsiveControl {

   /**
    * Added to the style class list in the two-argument constructor, which the no-argument one also
    * runs, so stylesheets can target every instance with .managed-dialog.
    */
   private static final String STYLE_CLASS = "managed-dialog";

   private StringProperty title = new SimpleStringProperty();
   private ObjectProperty<Node> content = new SimpleObjectProperty<>();
   /**
    * Keeps buttons in the order given and keeps duplicates; entries added later through
    * getButtons() get no entry in the disabled map.
    */
   protected ObservableList<CloseType> buttons = FXCollections.observableArrayList();
   /**
    * Holds one flag per distinct button, each set to FALSE by the constructor; a button passed
    * twice still has a single entry.
    */
   private ObservableMap<CloseType, Boolean> disabled = FXCollections.observableMap(new HashMap<CloseType, Boolean>());
   private ObjectProperty<Image> image = new SimpleObjectProperty<Image>();
   /**
    * Defaults to -150, and imageHeight defaults to 500; neither value is checked against a range
    * here.
    */
   private DoubleProperty imageOffset = new SimpleDoubleProperty(-150);
   private ObjectProperty<HPos> imagePosition = new SimpleObjectProperty<HPos>(HPos.LEFT);
   /**
    * True unless the responsive mode is MINIMAL; it is recomputed at construction and on every
    * setResponsiveMode call.
    */
   private BooleanProperty imageShown = new SimpleBooleanProperty(true);
   private DoubleProperty imageHeight = new SimpleDoubleProperty(500);
   /**
    * Maps each button to at most one handler; setOnAction with the same key replaces the old one,
    * and getOnAction returns null for a key never set.
    */
   private Map<CloseType, EventHandler<ActionEvent>> actionMap = new HashMap<CloseType, EventHandler<ActionEvent>>();

   /**
    * Filled only by setManager and returned by getScreenManager; it is null until setManager is
    * called.
    */
   private transient FlexibleApplication manager;

   //-------------------------------------------------------------------
   public ManagedDialog() {
      // Delegates to the full constructor with one APPLY button, so a dialog built without
      // arguments still has a title, a content label and a disabled-map entry.
      this("Title", new Label("Content"), CloseType.APPLY);
      imageShown.setValue(ResponsiveControlManager.getCurrentMode()!=WindowMode.MINIMAL);
   }

   //-------------------------------------------------------------------
   public ManagedDialog(String titl, Node cont, CloseType... buttons) {
      // The parameter buttons shadows the field here, hence this.buttons for the list, while the
      // loop reads the varargs array.
      title.set(titl);
      content.set(cont);
      this.buttons.addAll(buttons);
      for (CloseType button : buttons)
         disabled.put(button, Boolean.FALSE);
      this.getStyleClass().add(STYLE_CLASS);
      // getCurrentMode returns null until some mode has been recorded, and null differs from
      // MINIMAL, so the image is shown in that case.
      imageShown.setValue(ResponsiveControlManager.getCurrentMode()!=WindowMode.MINIMAL);
   }

   //-------------------------------------------------------------------
   /**
    * @see javafx.scene.control.Control#createDefaultSkin()
    */
   @Override
   protected Skin<?> createDefaultSkin() {
      return new ManagedDialogSkin(this);
   }
   
   //-------------------------------------------------------------------
   public ObservableList<CloseType> getButtons() {
      return buttons;
   }
   /**
    * Exposes the live map, so a listener on it sees each change of a button's disabled flag.
    */
   public ObservableMap<CloseType, Boolean> buttonDisabledProperty() { return disabled; }

   //-------------------------------------------------------------------
   /**
    * @return the title
    */
   public StringProperty titleProperty() {
      return title;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #titleProperty()}
    */
   public String getTitle() {
      return title.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #titleProperty()}
    */
   public void setTitle(String value) {
      this.title.set(value);
   }

   //-------------------------------------------------------------------
   /**
    * @return the content
    */
   public ObjectProperty<Node> contentProperty() {
      return content;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #contentProperty()}
    */
   public Node getContent() {
      return content.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #contentProperty()}
    */
   public ManagedDialog setContent(Node value) {
      this.content.set(value);
      // Returns this so setters can be chained, for example new
      // ManagedDialog(...).setContent(node).setImage(img).
      return this;
   }

   //-------------------------------------------------------------------
   /**
    * @return the image
    */
   public ObjectProperty<Image> imageProperty() {
      return image;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #imageProperty()}
    */
   public Image getImage() {
      return image.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #imageProperty()}
    */
   public ManagedDialog setImage(Image value) {
      this.image.set(value);
      return this;
   }

   //-------------------------------------------------------------------
   /**
    * @return the imageOffset
    */
   public DoubleProperty imageOffsetProperty() {
      return imageOffset;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #imageOffsetProperty()}
    */
   public Double getImageOffset() {
      return imageOffset.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #imageOffsetProperty()}
    */
   public ManagedDialog setImageOffset(Double value) {
      // Passing null throws NullPointerException when the Double is unboxed for the primitive
      // property; setImageHeight behaves the same way.
      this.imageOffset.set(value);
      return this;
   }
   
   //-------------------------------------------------------------------
   /**
    * @return the imageHeight
    */
   public DoubleProperty imageHeightProperty() {
      return imageHeight;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #imageHeightProperty()}
    */
   public Double getImageHeight() {
      return imageHeight.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #imageHeightProperty()}
    */
   public ManagedDialog setImageHeight(Double value) {
      this.imageHeight.set(value);
      return this;
   }

   //-------------------------------------------------------------------
   /**
    * @return the imagePosition
    */
   public ObjectProperty<HPos> imagePositionProperty() {
      return imagePosition;
   }
   //-------------------------------------------------------------------
   /**
    * @return the value of {@link #imagePositionProperty()}
    */
   public HPos getImagePosition() {
      return imagePosition.get();
   }
   //-------------------------------------------------------------------
   /**
    * @param value the value for {@link #imagePositionProperty()}
    */
   public ManagedDialog setImagePosition(HPos value) {
      this.imagePosition.set(value);
      return this;
   }

   //-------------------------------------------------------------------
   /**
    * @return the imageShown
    */
   public BooleanProperty imageShownProperty() {
      return imageShown;
   }

   //-------------------------------------------------------------------
   public void setManager(FlexibleApplication value) {
      manager = value;
   }

   //-------------------------------------------------------------------
   public void onClose(CloseType value) {
   }

   //-------------------------------------------------------------------
   public FlexibleApplication getScreenManager() {
      return manager;
   }

   //-------------------------------------------------------------------
   public void setOnAction(CloseType key, EventHandler<ActionEvent> value) {
      actionMap.put(key, value);
   }

   //-------------------------------------------------------------------
   public EventHandler<ActionEvent> getOnAction(CloseType key) {
      return actionMap.get(key);
   }

   //-------------------------------------------------------------------
   /**
    * @see org.cymeren.javafx.ResponsiveControl#setResponsiveMode(org.cymeren.javafx.WindowMode)
    */
   @Override
   public void setResponsiveMode(WindowMode value) {
      // MINIMAL hides the image, while COMPACT and EXPANDED show it.
      imageShown.setValue(value!=WindowMode.MINIMAL);
   }

}
