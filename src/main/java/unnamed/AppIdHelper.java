package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppIdHelper {
    private static final String APP_ID_KEY = "com.huawei.hms.client.appid";
    private static final String APP_ID_PREFIX = "appid=";

    private AppIdHelper() {
    }

    /**
     * The app id from the manifest meta-data com.huawei.hms.client.appid, without its "appid="
     * prefix; null when the meta-data is missing or unreadable.
     */
    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(APP_ID_KEY);
            if (value == null) {
                return null;
            }
            String appId = String.valueOf(value);
            return appId.startsWith(APP_ID_PREFIX) ? appId.substring(APP_ID_PREFIX.length()) : appId;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
