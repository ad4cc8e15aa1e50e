/*
 * Keeps session-level app settings in SharedPreferences through typed preference wrappers, one key
 * and default per setting, and serves them through the SettingStore methods. Most methods read or
 * write a single preference directly. The two tutorial flags are plain fields computed in the
 * constructor from tutorialSeen and isFreshInstallSession. Within this class only refreshSettings
 * recomputes them, so markTutorialSeen or markFreshInstallOver affect isShowTutorial and
 * isFreshInstallWithoutTutorial only after that call. Setting or resetting the React Native
 * connection also requires ReactManager's React config to be non-null.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.data.viewmodel.login.LoginSignupBanner;
import com.dalveren.app.network.http.util.CsrfTokenUtil;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.ui.slowstorage.SlowStorageMode;
import com.dalveren.app.util.PreferenceCache;
import com.dalveren.app.util.encryptedpreference.EncryptedPreference;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.IntPreference;
import info.metadude.android.typedpreferences.StringPreference;

public final class SessionPrefStore extends PreferenceStore implements SettingStore {

    public EncryptedPreference<UserInfo> userInfoPref;
    public BooleanPreference rnLocalhostPref;
    public StringPreference rnConnectionPref;
    public BooleanPreference accessToContactsPref;
    public BooleanPreference trackFirstLaunchPref;
    public BooleanPreference freshInstallPref;
    public BooleanPreference tutorialSeenPref;
    /**
     * Snapshot value, not a preference, so it can lag behind tutorialSeenPref until
     * refreshSettings runs.
     */
    public boolean showTutorial;
    /**
     * True only when the session is still marked as a fresh install and the tutorial has not been
     * seen, for example true then false gives true.
     */
    public boolean freshInstallWithoutTutorial;
    /**
     * No default is passed here, so the value for an unset key comes from the IntPreference
     * library default.
     */
    public IntPreference forbiddenAggressiveCacheStatePref;
    public StringPreference redirectAfterRestartPref;
    public StringPreference httpUrlAfterRestartPref;
    public PreferenceCache<LoginSignupBanner> loginSignupBannerPref;
    public StringPreference captchaSignaturePref;
    public StringPreference captchaSignatureSeedPref;
    public StringPreference environmentPref;
    public StringPreference authPhoneCodePref;
    public StringPreference authPhoneNumberPref;
    public StringPreference pfbUrlPref;

    public SessionPrefStore(SharedPreferences preferences) {
        super(preferences);

        TypeToken<UserInfo> userInfoTypeToken = new UserInfoTypeToken();

        // The user info is stored encrypted as JSON, and "{}" is decoded when nothing is stored
        // yet.
        this.userInfoPref =
                new EncryptedPreference<>(preferences, "userInfo", "{}", userInfoTypeToken);
        this.rnLocalhostPref = new BooleanPreference(preferences, "rnLocalhost", false /*default*/);
        this.tutorialSeenPref =
                new BooleanPreference(preferences, "tutorialSeen", false /*default*/);
        this.forbiddenAggressiveCacheStatePref =
                new IntPreference(preferences, "forbiddenAggressiveCacheState");
        this.rnConnectionPref = new StringPreference(preferences, "rnConnection", "");
        this.accessToContactsPref =
                new BooleanPreference(preferences, "accessToContacts", false /*default*/);

        this.trackFirstLaunchPref =
                new BooleanPreference(preferences, "trackFirstLaunch", true /*default*/);

        this.freshInstallPref =
                new BooleanPreference(preferences, "isFreshInstallSession", true /*default*/);

        SlowStorageMode.DISABLE.ordinal();
        // This must run after tutorialSeenPref is assigned above, or isTutorialSeen would
        // dereference a null field.
        this.showTutorial = !isTutorialSeen();
        // Fresh install but not having seen tutorial
        this.freshInstallWithoutTutorial = freshInstallPref.get() && !isTutorialSeen();

        // URLs to open after a restart
        this.redirectAfterRestartPref =
                new StringPreference(preferences, "redirectAfterRestart", "");
        this.pfbUrlPref = new StringPreference(preferences, "pfbUrl", "");
        this.httpUrlAfterRestartPref =
                new StringPreference(preferences, "httpUrlAfterRestart", "");

        // The banner goes through PreferenceCache with the Gson type token, and "{}" is the stored
        // fallback.
        this.loginSignupBannerPref =
                new PreferenceCache<>(
                        preferences,
                        "loginSignupBanner",
                        "{}",
                        new LoginSignupBannerTypeToken());

        this.captchaSignaturePref =
                new StringPreference(preferences, "captchaSignature", "");
        this.captchaSignatureSeedPref =
                new StringPreference(preferences, "captchaSignatureSeed", "");
        // Unlike the other string settings, the environment defaults to "live" rather than an
        // empty string.
        this.environmentPref = new StringPreference(preferences, "environment", "live");
        this.authPhoneCodePref = new StringPreference(preferences, "authPhoneCode", "");
        this.authPhoneNumberPref = new StringPreference(preferences, "authPhoneNumber", "");
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfoPref.get();
    }

    @Override
    public boolean isRnLocalhost() {
        return rnLocalhostPref.get();
    }

    @Override
    public boolean hasContactsAccess() {
        return accessToContactsPref.get();
    }

    @Override
    public String getRnConnection() {
        return rnConnectionPref.get();
    }

    @Override
    public boolean isTrackFirstLaunch() {
        return trackFirstLaunchPref.get();
    }

    @Override
    public boolean isShowTutorial() {
        return showTutorial;
    }

    @Override
    public boolean isFreshInstallWithoutTutorial() {
        return freshInstallWithoutTutorial;
    }

    @Override
    public boolean isAggressiveCacheRestricted() {
        // Only a stored 1 counts as restricted. Any other value, including ones that are neither 0
        // nor 1, gives false.
        return forbiddenAggressiveCacheStatePref.get() == 1;
    }

    @Override
    public boolean isAggressiveCacheAllowed() {
        // Only a stored 0 counts as allowed. Every value other than 0 or 1 makes both
        // aggressive-cache checks false.
        return forbiddenAggressiveCacheStatePref.get() == 0;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        userInfoPref.set(userInfo);
    }

    @Override
    public void setRnConnection(String url) {
        // The URL is written before the config check below, so it stays stored even when that
        // check throws.
        rnConnectionPref.set(url);

        // fails fast if the React config is missing
        Objects.requireNonNull(ReactManager.getInstance().appComponent.getReactConfig());
    }

    @Override
    public void grantContactsAccess() {
        accessToContactsPref.set(true);
    }

    @Override
    public void resetRnLocalhost() {
        rnLocalhostPref.set(false);

        // As in setRnConnection, the flag is already reset when this throws NullPointerException
        // for a missing React config.
        Objects.requireNonNull(ReactManager.getInstance().appComponent.getReactConfig());
    }

    @Override
    public void markFirstLaunchDone() {
        trackFirstLaunchPref.set(false);
    }

    @Override
    public void markFreshInstallOver() {
        freshInstallPref.set(false);
    }

    @Override
    public void markTutorialSeen() {
        tutorialSeenPref.set(true);
    }

    @Override
    public boolean isTutorialSeen() {
        return tutorialSeenPref.get();
    }

    @Override
    public void setCaptchaSignature(String captchaSignature) {
        this.captchaSignaturePref.set(captchaSignature);
    }

    @Override
    public String getCaptchaSignature() {
        return this.captchaSignaturePref.get();
    }

    @Override
    public void setCaptchaSignatureSeed(String captchaSignatureSeed) {
        this.captchaSignatureSeedPref.set(captchaSignatureSeed);
    }

    @Override
    public String getCaptchaSignatureSeed() {
        return this.captchaSignatureSeedPref.get();
    }

    @Override
    public void setRedirectAfterRestart(String url) {
        redirectAfterRestartPref.set(url);
    }

    @Override
    public String getRedirectAfterRestart() {
        return redirectAfterRestartPref.get();
    }

    @Override
    public String getHttpUrlAfterRestart() {
        return httpUrlAfterRestartPref.get();
    }

    @Override
    public void clearHttpUrlAfterRestart() {
        // Clearing writes the same empty string used as the default, so a cleared value reads the
        // same as a never-set one.
        httpUrlAfterRestartPref.set("");
    }

    @Override
    public void clearPfb() {
        // This resets only the PFB URL to its empty default. No other setting changes.
        pfbUrlPref.set("");
    }

    @Override
    public void setPfbUrl(String url) {
        pfbUrlPref.set(url);
    }

    @Override
    public void clearRnCache() {
        // The CSRF token is reset only when an RN connection is set. The connection value itself
        // is left untouched.
        if (!TextUtils.isEmpty(getRnConnection())) {
            CsrfTokenUtil.reset();
        }
    }

    @Override
    public void clearLoginSignupBanner() {
        PreferenceCache<LoginSignupBanner> bannerPref = this.loginSignupBannerPref;
        // This removes the key from the underlying SharedPreferences rather than writing a value,
        // and apply() commits the removal asynchronously.
        bannerPref.preferences.edit().remove(bannerPref.key).apply();
    }

    /**
     * The tutorial flags are computed again from the stored values.
     */
    @Override
    public void refreshSettings() {
        // Call this after changing tutorialSeen or isFreshInstallSession so the cached flags match
        // the stored values again.
        this.showTutorial = !isTutorialSeen();
        this.freshInstallWithoutTutorial = freshInstallPref.get() && !isTutorialSeen();
    }

    @Override
    public String getEnvironment() {
        return environmentPref.get();
    }

    @Override
    public String getAuthPhoneCode() {
        return authPhoneCodePref.get();
    }

    @Override
    public void setAuthPhoneCode(String phoneCode) {
        authPhoneCodePref.set(phoneCode);
    }

    @Override
    public String getAuthPhoneNumber() {
        return authPhoneNumberPref.get();
    }

    @Override
    public void setAuthPhoneNumber(String phoneNumber) {
        authPhoneNumberPref.set(phoneNumber);
    }
}
