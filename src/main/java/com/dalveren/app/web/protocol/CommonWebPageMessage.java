package com.dalveren.app.web.protocol;

/**
 * The data of a web page opened through the app navigator: which web page activity shows it
 * (webPageType: 1 the second web page, 2 the simple one, else the full one) and the chrome it
 * opens with, each part kept as its JSON string.
 */
public final class CommonWebPageMessage {
    @com.google.gson.annotations.SerializedName("__web_page_type__")
    private int webPageType;
    private String navBar;
    private String config;
    private String lastPageJs;
    private int pageType;
    private boolean presentModel;
    private boolean logoutAfterFinish;
    private boolean chromeMode;
    private String popUpForBackButtonStr;
    private String preloadKey;
    private String tabRightButtonStr;
    private String tabsStr;
    private String popupStr;

    public static CommonWebPageMessage with(int webPageType) {
        CommonWebPageMessage message = new CommonWebPageMessage();
        message.webPageType = webPageType;
        return message;
    }

    public int getWebPageType() {
        return webPageType;
    }

    public String getNavBar() {
        return navBar;
    }

    public void setNavBar(String navBar) {
        this.navBar = navBar;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getLastPageJs() {
        return lastPageJs;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public boolean isPresentModel() {
        return presentModel;
    }

    public boolean isLogoutAfterFinish() {
        return logoutAfterFinish;
    }

    public boolean isChromeMode() {
        return chromeMode;
    }

    public String getPopUpForBackButtonStr() {
        return popUpForBackButtonStr;
    }

    public void setPopUpForBackButtonStr(String popUpForBackButtonStr) {
        this.popUpForBackButtonStr = popUpForBackButtonStr;
    }

    public String getPreloadKey() {
        return preloadKey;
    }

    public String getTabRightButtonStr() {
        return tabRightButtonStr;
    }

    public void setTabRightButtonStr(String tabRightButtonStr) {
        this.tabRightButtonStr = tabRightButtonStr;
    }

    public String getTabsStr() {
        return tabsStr;
    }

    public void setTabsStr(String tabsStr) {
        this.tabsStr = tabsStr;
    }

    public String getPopupStr() {
        return popupStr;
    }
}
