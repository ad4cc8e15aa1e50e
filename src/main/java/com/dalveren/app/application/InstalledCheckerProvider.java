/*
 * Returns a new InstalledCheckerImpl for kind 0 or a new TabComponentList otherwise; the source is
 * only null-checked, but its runtime type must match the kind.
 */
package com.dalveren.app.application;

import com.dalveren.addon.installedchecker.impl.InstalledCheckerImpl;
import com.dalveren.app.ui.home.tabcontroller.TabComponentList;

import java.util.Objects;

import javax.inject.Provider;

public final class InstalledCheckerProvider implements Provider {
  public final int kind;
  public final Object source;

  public InstalledCheckerProvider(Object source, int kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          Objects.requireNonNull((AppComponent) this.source);
          return new InstalledCheckerImpl();
        }
      default:
        {
          // Any kind other than 0 needs a j0 as source, so passing an AppComponent here throws
          // ClassCastException.
          Objects.requireNonNull((com.google.android.play.core.splitinstall.j0) this.source);
          return new TabComponentList();
        }
    }
  }
}
