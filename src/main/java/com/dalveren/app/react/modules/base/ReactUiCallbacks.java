package com.dalveren.app.react.modules.base;

import com.dalveren.app.react.modules.ui.email.EmailComposerModule;

/**
 * UI actions a host performs for React modules, each taking that module's request data.
 */
public interface ReactUiCallbacks {
   void showEmail(EmailComposerModule data);
}
