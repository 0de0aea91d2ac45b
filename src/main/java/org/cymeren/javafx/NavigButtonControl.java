/*
 * Connects a ManagedDialog's buttons to FlexibleApplication.close once the dialog's skin exists,
 * and waits on the skin property when initialize runs before skinning. An optional callback
 * decides, per button, whether that button is enabled; without a callback, OK is simply disabled.
 * setCallback has to run before the skin is ready, because onSkinReady reads the callback only at
 * that moment.
 */
package org.cymeren.javafx;

import javafx.util.Callback;

import org.cymeren.javafx.skin.ManagedDialogSkin;

public class NavigButtonControl {

   private FlexibleApplication manager;
   private ManagedDialog dialog;
   private ManagedDialogSkin skin;
   private Callback<CloseType, Boolean> optionalCallback;

   //-------------------------------------------------------------------
   public void initialize(FlexibleApplication manager, ManagedDialog dialog) {
      this.manager = manager;
      this.dialog  = dialog;
      skin = (ManagedDialogSkin) dialog.getSkin();
      if (skin!=null) {
         skin.setDisabled(CloseType.OK, true);
         onSkinReady();
      } else {
         // The listener stays attached, so every later skin replacement reruns onSkinReady against
         // the new skin.
         dialog.skinProperty().addListener( (ov,o,n) -> {
            skin = (ManagedDialogSkin) dialog.getSkin();
            onSkinReady();
         });
      }

   }

   //-------------------------------------------------------------------
   private void onSkinReady() {
      if (optionalCallback!=null) {
         for (CloseType button : dialog.getButtons()) {
            // Each button's action closes the dialog through the manager, with that button as the
            // close type.
            dialog.setOnAction(button, ev -> manager.close(dialog, button));
            // A callback returning false disables the button; for example, call(OK) returning
            // false leaves OK disabled.
            skin.setDisabled(button, !tryCall(button));
         }
      } else {
         skin.setDisabled(CloseType.OK, true);
      }
   }

   //-------------------------------------------------------------------
   public void setDisabled(CloseType button, boolean disabled) {
      // Before the skin is known, only a warning is logged and the request is dropped.
      if (skin!=null)
         skin.setDisabled(button, disabled);
      else 
         System.getLogger("cymeren.jfx").log(System.Logger.Level.WARNING, "No skin connected to NavigButtonControl");
   }

   //-------------------------------------------------------------------
   public void setCallback(Callback<CloseType, Boolean> callback) {
      this.optionalCallback = callback;
   }

   //-------------------------------------------------------------------
   public boolean tryCall(CloseType button) {
      if (optionalCallback==null) return true;
      
      return optionalCallback.call(button);
   }

   //-------------------------------------------------------------------
   public void fireEvent(CloseType type) {
      manager.close(dialog, type);
   }

}
