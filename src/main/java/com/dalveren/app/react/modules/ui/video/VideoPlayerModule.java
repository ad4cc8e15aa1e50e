package com.dalveren.app.react.modules.ui.video;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * The React host's video player module, registered under GAVideoPlayer. No file names a method of
 * it, so it declares none.
 */
@ReactModule(name = VideoPlayerModule.NAME)
public final class VideoPlayerModule extends ReactContextBaseJavaModule {
   public static final String NAME = "GAVideoPlayer";

   public VideoPlayerModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }
}
