package com.dalveren.app.ui.home;

/**
 * One entry of the home screen's bottom bar: its id, the route it opens, its title and its icons
 * (a resource id, or a URL for entries that the server sends, which are marked isDynamic).
 */
public final class BottomTab {
    public static final BottomTab HOME = new BottomTab("home", "", 0, "Home", 0, null, 0, null);
    public static final BottomTab HISTORY = new BottomTab("history", "", 0, "History", 0, null, 0, null);
    public static final BottomTab SCAN = new BottomTab("scan", "/rn/@shopee-rn/shopeepay/SHOPEEPAY_CAMERA", 0,
            "Scan", 0, null, 0, null);
    public static final BottomTab NOTIFICATION = new BottomTab("notification", "", 0, "Notifications", 0, null, 0,
            null);
    public static final BottomTab FINANCE_CIRCLE = new BottomTab("finance_circle", "", 0, "Finance", 0, null, 0,
            null);
    public static final BottomTab ME = new BottomTab("me", "", 0, "Me", 0, null, 0, null);

    public final String id;
    public final String redirectUrl;
    public final int titleRes;
    public final String title;
    public final int iconRes;
    public final String iconUrl;
    public final int selectedIconRes;
    public final String selectedIconUrl;
    /** True for an entry built from the server's navigation bar, not one of the constants. */
    public boolean isDynamic;
    /** True for the entry drawn as the raised scan button in the middle of the bar. */
    public boolean isScanEntry;

    public BottomTab(String id, String redirectUrl, int titleRes, String title, int iconRes, String iconUrl,
            int selectedIconRes, String selectedIconUrl) {
        this.id = id;
        this.redirectUrl = redirectUrl;
        this.titleRes = titleRes;
        this.title = title;
        this.iconRes = iconRes;
        this.iconUrl = iconUrl;
        this.selectedIconRes = selectedIconRes;
        this.selectedIconUrl = selectedIconUrl;
    }

    /** Where the entry came from, sent with its tracking events. */
    public String sourceType() {
        return isDynamic ? "server" : "default";
    }
}
