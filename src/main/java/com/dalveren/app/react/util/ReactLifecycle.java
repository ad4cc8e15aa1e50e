package com.dalveren.app.react.util;

/**
 * A host helper that follows its screen: started once when the helper is first created for the
 * host, then told of the screen's resume, pause and destroy.
 */
public interface ReactLifecycle {
   void startListening();

   void onResume();

   void onPause();

   void onDestroy();
}
