/*
 * Contract for a React screen host: it exposes its React tag and activity, registers and looks up
 * ReactHelper modules by name, and handles hardware back presses.
 */
package com.dalveren.app.react;

import android.app.Activity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dalveren.app.react.modules.base.ReactHelper;
import com.dalveren.app.react.modules.base.ReactModuleRegistry;

public interface ReactHost extends DefaultHardwareBackBtnHandler {
   int getReactTag();

   Activity getContext();

   void registerModule(String moduleName, ReactHelper module);

   ReactHelper findModule(String moduleName);

   ReactModuleRegistry getModuleRegistry();
}
