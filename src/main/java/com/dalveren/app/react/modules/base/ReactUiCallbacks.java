package com.dalveren.app.react.modules.base;

import com.dalveren.app.helper.Helper;
import com.dalveren.app.react.modules.ui.email.EmailComposerModule;
import com.dalveren.app.react.modules.ui.navigator.NavigationRequest;
import com.dalveren.app.react.modules.ui.progress.ProgressRequest;
import com.dalveren.app.react.modules.ui.video.VideoRequest;

/**
 * UI actions a host performs for React modules, each taking that module's request data.
 */
public interface ReactUiCallbacks extends Helper.HelperCallbacks {
   void navigate(NavigationRequest request);

   void showEmail(EmailComposerModule data);

   void showVideo(VideoRequest data);

   void showProgress(ProgressRequest data);
}
