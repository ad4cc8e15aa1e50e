/*
 * Decides whether the generic upload path is enabled from an A/B test value. The first resolved
 * value is cached in a static map, so the A/B module is queried only until a value is cached. The
 * method is synchronized, which serializes calls through it, and it returns true only when the
 * resolved value equals "1".
 */
package com.dalveren.sz.picuploadsdk.utils;

import android.text.TextUtils;

import com.dalveren.app.sdk.modules.ABTestingModule;
import com.dalveren.sdk.ShopeeSdk;

import java.util.HashMap;

public final class GenericUploadAbTest {

    public static final HashMap<String, String> abTestCache = new HashMap<>();

    private static final String AB_TEST_KEY = "mms_generic_upload_android";
    private static final String TAG = "IUABTestUtils";
    private static final String AB_TEST_OPEN = "1";

    /**
     * @return true: open, false: close
     */
    public synchronized static boolean isGenericUploadOpen() {
        String guOpen = "";
        try {
            //默认是开启通用上传
            if (abTestCache.containsKey(AB_TEST_KEY)) {
                guOpen = abTestCache.get(AB_TEST_KEY);
                MmsLogger.debug(TAG, "guOpen experiment open result from cache:" + guOpen);
            } else {
                ABTestingModule abTestingModule = ShopeeSdk.sdkModule.abTestingModule;
                // A missing module returns false without caching anything, so the next call
                // queries the module again.
                if (abTestingModule == null) {
                    MmsLogger.debug(TAG, "ABTestingModule is null");
                    return false;
                }
                guOpen = abTestingModule.getString(AB_TEST_KEY);
                MmsLogger.debug(TAG, "guOpen experiment open result:" + guOpen);
                // An empty value, or one containing "default", counts as open and is cached as
                // "1".
                if (TextUtils.isEmpty(guOpen) || guOpen.contains("default")) {
                    guOpen = AB_TEST_OPEN;
                    abTestCache.put(AB_TEST_KEY, AB_TEST_OPEN);
                } else {
                    abTestCache.put(AB_TEST_KEY, guOpen);
                }
            }
        } catch (Exception e) {
            // After an exception, the result is true only if guOpen had already been set to "1".
            MmsLogger.debug(TAG, "isGenericUploadOpen, ABTestingModule crash:" + e);
        }
        return TextUtils.equals(guOpen, AB_TEST_OPEN);
    }
}
