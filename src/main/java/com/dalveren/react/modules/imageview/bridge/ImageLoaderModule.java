package com.dalveren.react.modules.imageview.bridge;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.core.context.BaseContext;

/**
 * The app's React image loader module (React's "ImageLoader": image sizes, prefetch, cache queries):
 * registered after the core package while the android_use_shopee_image_loader_module toggle is not
 * off, it takes that name over, so its Fresco requests carry the React core's module context as
 * caller context, as RNImageViewManager's images do.
 */
public final class ImageLoaderModule extends com.facebook.react.modules.image.ImageLoaderModule {

   public ImageLoaderModule(ReactApplicationContext reactContext, BaseContext moduleContext) {
      super(reactContext, moduleContext);
   }

   @Override
   public boolean canOverrideExistingModule() {
      return true;
   }
}
