package com.dalveren.shpssdk;

import android.content.Context;

import com.dalveren.shpssdk.detection.DetectionManager;
import com.dalveren.shpssdk.device.RiskTokenManager;
import com.dalveren.shpssdk.device.SpsSdkCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's face to the host app: its state, its tokens and its risk checks. */
public class SHPSSDK {

    private static final SHPSSDK INSTANCE = new SHPSSDK();

    public static SHPSSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialised() {
        return SpsSdkCore.getInstance().isInitialized();
    }

    /** The short device token sent with requests; empty when the SDK holds none yet. */
    public String getShortToken() {
        String token = RiskTokenManager.getInstance().getSessionKey();
        return token == null ? "" : token;
    }

    /**
     * The headers that guard one API request. The native engine signs them and no build here holds
     * it (ConfigStore stands in for it), so none come back and callers send the request without.
     */
    public Map<String, String> requestDefense(String url, byte[] body) {
        return new HashMap<>();
    }

    /** The extended risks (risky apps, screen sharing) found now, on the calling thread. */
    public List<SPSExtType> getExtRiskSync(Context context) {
        return DetectionManager.getInstance().collectExtTypes(context);
    }

    /** The same check on the SDK's thread; the callback gets the result on the main thread. */
    public void getExtRiskAsync(Context context, SPSExtResultCallback callback) {
        DetectionManager.getInstance().getSpsExtTypes(context, callback);
    }
}
