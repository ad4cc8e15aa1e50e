/*
 * Yields a new object per call by kind: 0 gives an AppLifecycleObserver, 1 a FilePickerImpl built
 * from the component's module context, and any other value an ActionRequiredStore.
 */
package com.dalveren.app.application;

import com.dalveren.addon.filepicker.impl.FilePickerImpl;
import com.dalveren.app.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.data.store.ActionRequiredStore;
import com.dalveren.app.database.DatabaseManager;

import java.util.Objects;

import javax.inject.Provider;

public final class StoreAndPickerProvider implements Provider {
  public final int kind;
  public final Object source;

  public StoreAndPickerProvider(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          Objects.requireNonNull((AppComponent) source);
          return new AppLifecycleObserver();
        }
      case 1:
        {
          AppComponent module = (AppComponent) this.source;
          return new FilePickerImpl(
                  module.retrofitBuilder.moduleContext);
        }
      default:
        // For other kinds the source is itself a Provider that is asked for a DatabaseManager on
        // each call, so the store uses whatever database that provider returns at that moment.
        return new ActionRequiredStore((DatabaseManager) ((Provider) source).get());
    }
  }
}
