/*
 * Returns a new addon per call by kind: 0 gives a layout inspector, 1 a status bar service, and
 * any other value an image picker. Kinds 0 and 1 expect an AppComponent as source, and the rest
 * expect an AppUserModule.
 */
package com.dalveren.app.application;

import com.dalveren.addon.layoutinspector.impl.LayoutInspectorImpl;
import com.dalveren.app.appuser.AppUserModule;
import com.dalveren.app.imagepicker.addon.ImagePickerAddon;

import java.util.Objects;

import javax.inject.Provider;

public final class MiscAddonProvider implements Provider {
  public final int kind;
  public final Object source;

  public MiscAddonProvider(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          AppComponent module = (AppComponent) this.source;
          // Only kind 0 reads the component, passing the absolute path of its retrofitBuilder's
          // files directory.
          return new LayoutInspectorImpl(
                  module.retrofitBuilder.getFilesDir().getAbsolutePath());
        }
      case 1:
        {
          Objects.requireNonNull((AppComponent) this.source);
          return new StatusBarService(new StatusBarStyleProvider());
        }
      default:
        {
          Objects.requireNonNull((AppUserModule) this.source);
          return new ImagePickerAddon();
        }
    }
  }
}
