package com.dalveren.app.data.store;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The user's session settings (SessionPrefStore keeps them in SharedPreferences).
 */
public interface SettingStore {
    UserInfo getUserInfo();

    boolean isRnLocalhost();

    boolean hasContactsAccess();

    String getRnConnection();

    boolean isTrackFirstLaunch();

    boolean isShowTutorial();

    boolean isFreshInstallWithoutTutorial();

    boolean isAggressiveCacheRestricted();

    boolean isAggressiveCacheAllowed();

    void setUserInfo(UserInfo userInfo);

    void setRnConnection(String url);

    void grantContactsAccess();

    void resetRnLocalhost();

    void markFirstLaunchDone();

    void markFreshInstallOver();

    void markTutorialSeen();

    boolean isTutorialSeen();

    void setCaptchaSignature(String captchaSignature);

    String getCaptchaSignature();

    void setCaptchaSignatureSeed(String captchaSignatureSeed);

    String getCaptchaSignatureSeed();

    void setRedirectAfterRestart(String url);

    String getRedirectAfterRestart();

    String getHttpUrlAfterRestart();

    void clearHttpUrlAfterRestart();

    void clearRnCache();

    void clearLoginSignupBanner();

    /**
     * Reads again the settings that are computed once from the stored values.
     */
    void refreshSettings();

    /**
     * The server environment the app talks to, "live" unless set.
     */
    String getEnvironment();

    String getAuthPhoneCode();

    void setAuthPhoneCode(String phoneCode);

    String getAuthPhoneNumber();

    void setAuthPhoneNumber(String phoneNumber);

    /** Forgets the PFB (the test build's server) selected before. */
    void clearPfb();

    /** Selects the PFB at the given base url. */
    void setPfbUrl(String url);
}
