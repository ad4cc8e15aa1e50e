package com.dalveren.react.modules.imageview.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.core.context.BaseContext;

/**
 * The React host's image loader module, registered under GAImageLoader when the
 * android_use_shopee_image_loader_module toggle is not off, built with the React core's module
 * context. No file names a method of it, so it declares none.
 */
@ReactModule(name = ImageLoaderModule.NAME)
public final class ImageLoaderModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GAImageLoader";

   public ImageLoaderModule(ReactApplicationContext reactContext, BaseContext moduleContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
