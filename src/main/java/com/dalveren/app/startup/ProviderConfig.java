/*
 * Holds fixed tables of content provider class names, built once in the static initializer of a
 * single private instance. Each key of providersByToggle is a preference key that
 * ProviderToggleListener writes into the provider_config preferences, and it maps to the providers
 * that key covers. providersByStage lists providers per StartupStage, and firebaseProviders links
 * one provider name to a helper object. The same Firebase init provider name appears in the toggle
 * table, firebaseProviders, initProviders and ignoredProviders.
 */
package com.dalveren.app.startup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import com.dalveren.app.util.firebase.FirebaseHelper;

import org.jetbrains.annotations.NotNull;

public final class ProviderConfig {

  @NotNull
  public static final ProviderConfig INSTANCE;
  @NotNull
  public static final Map<String, List<String>> providersByToggle;
  @NotNull
  public static final Map<StartupStage, List<String>> providersByStage;
  @NotNull
  public static final ArrayList emptyStageList;

  @NotNull
  public static final Map<String, List<FirebaseHelper>> firebaseProviders;
  @NotNull
  public static final ArrayList initProviders;

  @NotNull
  public static final List<String> ignoredProviders;

  static {
    ProviderConfig providerConfig = new ProviderConfig();
    INSTANCE = providerConfig;
    // mapOf keeps insertion order, so iteration runs from the multimedia toggle to the Firebase
    // init toggle. The first toggle covers two providers and the rest cover one each.
    providersByToggle = MapsKt.mapOf(
            new Pair("multimedia_provider_toggle", CollectionsKt
                    .listOf("com.dalveren.szconfigurationcenter.SSZContentProvider", "com.dalveren.sz.logupprepare.LogUploaderContentProvider")),
            new Pair("facebook_provider_toggle", CollectionsKt
                    .listOf("com.dalveren.app.util.FacebookSettingsContentProvider")),
            new Pair("firebase_perf_provider_toggle", CollectionsKt
                    .listOf("com.google.firebase.perf.provider.FirebasePerfProvider")),
            new Pair("firebase_init_provider_toggle", CollectionsKt
                    .listOf("com.google.firebase.provider.FirebaseInitProvider"))
    );

    // The per-stage lists are mutable, built with mutableListOf or a new ArrayList.
    // APPLICATION_CREATE starts empty, and the other two stages hold one name each.
    providersByStage = MapsKt.mapOf(
            new Pair(StartupStage.PROVIDER_CREATE, CollectionsKt
                    .mutableListOf(new String[]{"com.dalveren.app.util.ShopeeUncaughtExceptionHandlerContentProvider"})),

            new Pair(StartupStage.APPLICATION_CREATE, new ArrayList()),
            new Pair(StartupStage.HOMEPAGE_RENDER_END, CollectionsKt
                    .mutableListOf(new String[]{"com.dalveren.iv.model.ModelDownloadProvider"})));
    ArrayList arrayList = new ArrayList();
    emptyStageList = arrayList;
    // The value list holds only FirebaseHelper.INSTANCE.
    firebaseProviders = MapsKt
            .mapOf(new Pair("com.google.firebase.provider.FirebaseInitProvider", CollectionsKt
                    .listOf(FirebaseHelper.INSTANCE)));
    // mutableListOf returns an ArrayList, which is why the cast succeeds; the list starts with one
    // name.
    initProviders = (ArrayList) CollectionsKt
            .mutableListOf(new String[]{"com.google.firebase.provider.FirebaseInitProvider"});
    // A read-only list of 24 provider class names.
    ignoredProviders = CollectionsKt.listOf(
            "androidx.core.content.FileProvider",
            "com.facebook.FacebookContentProvider",
            "android.app.slice.SliceProvider",
            "com.reactnativecommunity.webview.RNCWebViewFileProvider",
            "com.dalveren.appdirstat.data.AppDirStatProvider",
            "androidx.startup.InitializationProvider",
            "com.dalveren.sdk.spspdt.utils.sp.SPSSPContentProvider",
            "androidx.lifecycle.ProcessLifecycleOwnerInitializer",
            "com.dalveren.app.startup.InitialProvider",
            "com.dalveren.phoenix.account.SyncAccountProvider",
            "com.dalveren.luban.common.utils.launch.LaunchTimeProvider",
            "com.dalveren.shopeetracker.data.ShopeeTrackerContentProvider",
            "com.huawei.hms.support.api.push.PushProvider",
            "com.huawei.hms.aaid.InitProvider",
            "com.huawei.hms.update.provider.UpdateProvider",
            "com.huawei.agconnect.core.provider.AGConnectInitializeProvider",
            "com.huawei.updatesdk.fileprovider.UpdateSdkFileProvider",
            "com.huawei.hms.device.provider.CheckHmsProvider",
            "com.chuckerteam.chucker.internal.support.ChuckerFileProvider",
            "com.dalveren.x.util.XPreferencesProvider",
            "com.dalveren.sz.track.ApcTrackContentProvider",
            "com.dalveren.tracking.api.TrackContentProvider",
            "com.google.firebase.provider.FirebaseInitProvider",
            "com.huawei.hms.mlsdk.common.provider.MLInitializerProvider");
  }

  /**
   * Private, so INSTANCE, built in the static block, is the only instance.
   */
  private ProviderConfig() {

  }

}
