/*
 * Resolves a React Native Promise with the given data turned into a JSON string. type decides
 * which Gson instance does the conversion.
 */
package com.dalveren.livechat.addon.common;

import com.facebook.react.bridge.Promise;
import com.dalveren.livechat.chatcommon.util.GsonUtil;
import com.ixbevo.network.gateway.util.GsonHolder;

public final class PromiseResolver {
    public final int type;
    public Promise promise;

    public final void resolve(Object data) {
        // Only type 0 uses GsonUtil.GSON. Any other value, negatives included, falls to
        // GsonHolder's instance.
        switch (type) {
            case 0:
                promise.resolve(GsonUtil.GSON.toJson(data));
                return;
            default:
                promise.resolve(GsonHolder.getGson().toJson(data));
                return;
        }
    }

    public PromiseResolver(Promise promise, int type) {
        this.type = type;
        this.promise = promise;
    }
}
