/*
 * Callbacks a UI host implements so React modules can ask it to navigate, open an email composer,
 * play video or show progress. Each callback receives the requesting module.
 */
package com.dalveren.app.react.modules.base;

import com.dalveren.app.helper.Helper;
import com.dalveren.app.react.modules.ui.email.EmailComposerModule;
import com.dalveren.app.react.modules.ui.navigator.NavigatorModule;
import com.dalveren.app.react.modules.ui.progress.ProgressModule;
import com.dalveren.app.react.modules.ui.video.VideoModule;

public interface ReactUiCallbacks extends Helper.HelperCallbacks {
   void navigate(NavigatorModule request);

   void showEmail(EmailComposerModule data);

   void showVideo(VideoModule data);

   void showProgress(ProgressModule data);
}
