package com.dalveren.app.application;

import com.dalveren.app.react.ReactManager;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.ccms.CcmsService;

import kotlin.jvm.functions.Function0;

/**
 * A Kotlin Function0 whose behaviour depends on kind. kind 0 reads the React manager's initialized flag. Any
 * other value reads a remote boolean, which is false when the SDK module or its CCMS service is
 * absent.
 */
public final class ConfigFlagSupplier implements Function0 {
  public static final ConfigFlagSupplier reactConfigInstance = new ConfigFlagSupplier(0);
  public static final ConfigFlagSupplier sdkFlagInstance = new ConfigFlagSupplier(1);
  public final int kind;

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        return ReactManager.getInstance().isInitialized();
      default: {
        SdkModule sdkModule = ShopeeSdk.sdkModule;
        if (sdkModule != null) {
          CcmsService ccmsService = sdkModule.ccmsService;
          if (ccmsService != null) {
            // The value is false if this config is missing, so this kind of supplier returns false
            // rather than null.
            return ccmsService.getBooleanConfig("shopee_platform-android", "shopeeSdkThreadSafeCollection", false);
          }
        }
        return Boolean.FALSE;
      }
    }
  }

  public ConfigFlagSupplier(int value) {
    this.kind = value;
  }
}
