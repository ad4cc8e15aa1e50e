/*
 * Factory that builds one addon object per call, chosen by the kind given at construction: 0
 * yields an ApmInfoFeaturesImpl, 1 a DigitalSignatureImpl, and any other value a ProviderPrinter
 * around a PrinterProviderImpl. Each call returns a new instance, and the component is only
 * checked for null, never read.
 */
package com.dalveren.app.application;

import com.dalveren.addon.printer.impl.PrinterProviderImpl;
import com.dalveren.addon.printer.impl.ProviderPrinter;
import com.dalveren.addon.apminfofeatures.impl.ApmInfoFeaturesImpl;
import com.dalveren.addon.digitalsignature.impl.DigitalSignatureImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class AddonProvider implements Provider {
  public final int kind;
  public final AppComponent module;

  public AddonProvider(AppComponent module, int kind) {
    this.kind = kind;
    this.module = module;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        {
          Objects.requireNonNull(this.module);
          return new ApmInfoFeaturesImpl(new com.google.android.play.core.splitinstall.j0());
        }
      case 1:
        {
          Objects.requireNonNull(this.module);
          return new DigitalSignatureImpl();
        }
      default:
        {
          Objects.requireNonNull(this.module);
          return new ProviderPrinter(new PrinterProviderImpl());
        }
    }
  }
}
