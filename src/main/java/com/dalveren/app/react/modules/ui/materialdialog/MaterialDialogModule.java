package com.dalveren.app.react.modules.ui.materialdialog;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.activity.ReactActivity2;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;

/**
 * The React host's dialog module, registered under GAMaterialDialog: each React host gets its
 * MaterialDialogHandler, which answers a page's dialog with the button picked. No file names a
 * method that opens a dialog, so it declares none.
 */
@ReactModule(name = MaterialDialogModule.NAME)
public final class MaterialDialogModule extends ReactBaseModule<MaterialDialogHandler> {
   public static final String NAME = "GAMaterialDialog";

   public MaterialDialogModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }

   @Override
   public MaterialDialogHandler initHelper(ReactActivity2 host) {
      return new MaterialDialogHandler();
   }
}
