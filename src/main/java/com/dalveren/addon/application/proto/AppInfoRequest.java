/*
 * Snapshot of app and device details, serialized by Gson with each field's key given by its
 * SerializedName. Callers fill a Builder, whose defaults come partly from fixed values and partly
 * from android.os.Build, then pass it to the constructor, which copies every builder value once,
 * so later edits to the builder do not reach a built request. The constructor also sets two fields
 * on its own: sdkVersion, parsed from a fixed version string, and helpCenterUrlSource, always 0.
 * deviceFingerprint and deviceId repeat the app-prefixed values so they appear under both keys.
 */
package com.dalveren.addon.application.proto;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

public final class AppInfoRequest {
  @SerializedName("sdkVersion")
  private int sdkVersion;
  @SerializedName("appVersion")
  private String appVersion;
  @SerializedName("appDeviceID")
  private String appDeviceId;
  @SerializedName("appDeviceFingerprint")
  private String appDeviceFingerprint;
  @SerializedName("appEnvironment")
  private String appEnvironment;
  @SerializedName("appCountry")
  private String appCountry;
  @SerializedName("appLanguage")
  private String appLanguage;
  @SerializedName("appOSVersion")
  private String appOsVersion;
  @SerializedName("appDeviceName")
  private String appDeviceName;
  @SerializedName("customWebServer")
  private String customWebServer;
  @SerializedName("brand")
  private String brand;
  @SerializedName("model")
  private String model;
  @SerializedName("appsFlyerDeviceID")
  private String appsFlyerDeviceId;
  @SerializedName("isInternalBuild")
  private boolean isInternalBuild;
  @SerializedName("deviceRamSize")
  private long deviceRamSize;
  @SerializedName("clientName")
  private String clientName;
  @SerializedName("BCAXOWidgetDeviceID")
  private String bcaxoWidgetDeviceId;
  @SerializedName("appType")
  private int appType;
  @SerializedName("isFirstLaunch")
  private boolean isFirstLaunch;
  @SerializedName("urlBase")
  private String urlBase;
  @SerializedName("domain")
  private String domain;
  @SerializedName("helpCenterUrlSource")
  private int helpCenterUrlSource;
  @SerializedName("isDebug")
  private boolean isDebug;
  @SerializedName("imageServer")
  private String imageServer;
  @SerializedName("deviceUserName")
  private String deviceUserName;
  @SerializedName("deviceFingerprint")
  private final String deviceFingerprint;
  @SerializedName("deviceID")
  private final String deviceId;

  /**
   * Expects a non-null builder; its fields are read directly, so a null builder throws
   * NullPointerException.
   */
  public AppInfoRequest(Builder builder){
    // The string is fixed, so sdkVersion is always 10507: 1 * 10000 + 5 * 100 + 7.
    this.sdkVersion = parseMullet("1.5.7");
    this.appVersion = builder.appVersion;
    this.appDeviceId = builder.appDeviceId;
    this.appDeviceFingerprint = builder.appDeviceFingerprint;
    this.appEnvironment = builder.appEnvironment;
    this.appCountry = builder.appCountry;
    this.appLanguage = builder.appLanguage;
    this.appOsVersion = builder.appOsVersion;
    this.appDeviceName = builder.appDeviceName;
    this.customWebServer = builder.customWebServer;
    this.brand = builder.brand;
    this.model = builder.model;
    this.appsFlyerDeviceId = builder.appsFlyerDeviceId;
    this.isInternalBuild = builder.isInternalBuild;
    this.deviceRamSize = builder.deviceRamSize;
    this.clientName = builder.clientName;
    this.bcaxoWidgetDeviceId = builder.bcaxoWidgetDeviceId;
    this.appType = builder.appType;
    this.isFirstLaunch = builder.isFirstLaunch;
    this.urlBase = builder.urlBase;
    this.domain = builder.domain;
    // Not taken from the builder, which has no such field; every request carries 0.
    this.helpCenterUrlSource = 0;
    this.isDebug = builder.isDebug;
    this.imageServer = builder.imageServer;
    this.deviceUserName = builder.deviceUserName;

    // These must run after appDeviceFingerprint and appDeviceId are assigned above; moved earlier
    // they would copy null.
    this.deviceFingerprint = this.appDeviceFingerprint;
    this.deviceId = this.appDeviceId;
  }

  // "major.minor.patch[-suffix]" -> major * 10000 + minor * 100 + patch, or 0 if it cannot be parsed
  private int parseMullet(String version) {
    try {
      // split takes a regex, so Pattern.quote makes "-" and "." literal; without it "." would
      // match every character and leave no parts. Anything after the first "-" is dropped, so
      // "2.10.3-beta" becomes the parts 2, 10 and 3.
      String[] parts = version.split(Pattern.quote("-"))[0].split(Pattern.quote("."));
      // The result stays unambiguous only while minor and patch are below 100; 2.10.3 gives 20000
      // + 1000 + 3 = 21003.
      return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Mutable holder with public fields; set what differs from the defaults, then hand it to new
   * AppInfoRequest(builder).
   */
  public static final class  Builder {
    public String appVersion;
    public String appDeviceId;
    public String appDeviceFingerprint;
    public String appEnvironment;
    public String appCountry;
    public String appLanguage;
    public String appOsVersion;
    public String appDeviceName;
    public String customWebServer;
    public String brand;
    public String model;
    public String appsFlyerDeviceId;
    public boolean isInternalBuild;
    public long deviceRamSize;
    public String clientName;
    public String bcaxoWidgetDeviceId;
    public int appType;
    public boolean isFirstLaunch;
    public String urlBase;
    public String domain;
    public boolean isDebug;
    public String imageServer;
    public String deviceUserName;

    /**
     * customWebServer, appsFlyerDeviceId and bcaxoWidgetDeviceId get no default, so they stay null
     * unless set.
     */
    public Builder() {
      this.appVersion = "";
      this.appDeviceId = "";
      this.appDeviceFingerprint = "";
      this.appEnvironment = "live";
      this.appCountry = "SG";
      this.appLanguage = "en";
      // The API level as a number string, for example "33", not the release name.
      this.appOsVersion = String.valueOf(Build.VERSION.SDK_INT);
      // Brand and model have spaces turned into underscores and are lowercased, while the
      // manufacturer is kept as is: brand "My Brand", model "X 1", API 33 and manufacturer "Maker"
      // give "Brand/my_brand Model/x_1 OSVer/33 Manufacturer/Maker".
      this.appDeviceName = ("Brand/" +
              Build.BRAND.replaceAll(" ", "_").toLowerCase() +
              " Model/" +
              Build.MODEL.replaceAll(" ", "_").toLowerCase() +
              " OSVer/" +
              Build.VERSION.SDK_INT +
              " Manufacturer/" +
              Build.MANUFACTURER);
      // Raw Build values, unlike the normalized forms inside appDeviceName.
      this.brand = Build.BRAND;
      this.model = Build.MODEL;
      this.isInternalBuild = false;
      this.deviceRamSize = 0L;
      this.clientName = "SHOPEE";
      this.appType = 0;
      this.isFirstLaunch = false;
      this.urlBase = "";
      this.domain = "";
      this.isDebug = false;
      this.imageServer = "";
      this.deviceUserName = "";
    }
  }

  /**
   * Returns the parsed number, 10507 for the fixed string, not the dotted text.
   */
  public final int getSdkVersion() {
    return this.sdkVersion;
  }

  public final String getAppVersion() {
    return this.appVersion;
  }

  public final String getAppDeviceId() {
    return this.appDeviceId;
  }

  public final String getAppDeviceFingerprint() {
    return this.appDeviceFingerprint;
  }

  public final String getAppEnvironment() {
    return this.appEnvironment;
  }

  public final String getAppCountry() {
    return this.appCountry;
  }

  public final String getAppLanguage() {
    return this.appLanguage;
  }

  public final String getAppOsVersion() {
    return this.appOsVersion;
  }

  public final String getAppDeviceName() {
    return this.appDeviceName;
  }

  public final String getCustomWebServer() {
    return this.customWebServer;
  }

  public final String getBrand() {
    return this.brand;
  }

  public final String getModel() {
    return this.model;
  }

  public final String getAppsFlyerDeviceId() {
    return this.appsFlyerDeviceId;
  }

  public final boolean isInternalBuild() {
    return this.isInternalBuild;
  }

  public final long getDeviceRamSize() {
    return this.deviceRamSize;
  }

  public final String getClientName() {
    return this.clientName;
  }

  public final int getAppType() {
    return this.appType;
  }

  public final boolean isFirstLaunch() {
    return this.isFirstLaunch;
  }


  public final String getDeviceUserName() {
    return this.deviceUserName;
  }

}
