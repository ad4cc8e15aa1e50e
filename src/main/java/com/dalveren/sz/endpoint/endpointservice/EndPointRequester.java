package com.dalveren.sz.endpoint.endpointservice;

import android.util.Pair;

import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.modelV2.EndpointConfig;
import com.dalveren.sz.endpoint.endpointservice.report.event.MMSGetEndpointCfgEvent;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.mmsendpointcommon.env.EventReporter;
import com.squareup.wire.Message;

import java.util.Objects;

import okhttp3.MediaType;
import text.concat.StringBuilders;

public final class EndPointRequester {

    /**
     * Index is 1 for network results and -1 for cache loads.
     */
    public interface FetchListener {
        void onResult(int index, MMSImgData imgData);

        void onError();
    }

    public static MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public Pair<EndpointConfig.APIDomain, String> getApiDomain = null;
    public int retryCount = 0;

    public final boolean hasApiDomain() {
        return getApiDomain != null && getApiDomain.first != null && getApiDomain.first.list != null && !getApiDomain.first.list.isEmpty();
    }

    /**
     * Returns true when the retry budget is exhausted. With domains, the limit is list size ×
     * (singleRetryCnt + 1) − 1. For example, 3 domains and singleRetryCnt 1 give 3 × 2 − 1 = 5.
     * Without domains, the cache's fail-retry count is used.
     */
    public static boolean shouldRetry(EndPointRequester owner, int mRetryCount) {
        if (owner.hasApiDomain()) {
            return mRetryCount >= (owner.getApiDomain.first.list.size() * (owner.getApiDomain.first.singleRetryCnt + 1)) - 1;
        } else {
            return mRetryCount >= EndRetriverCache.getInstance().getNetworkFailRetryCount();
        }
    }

    public static void reportEvent(EndPointRequester owner, int errCode, long cost, int trigger_scene, int retryCount, int endpointVer) {
        MMSGetEndpointCfgEvent.Builder builder = new MMSGetEndpointCfgEvent.Builder();
        builder.action_id = errCode;
        // Cost is narrowed to int milliseconds.
        builder.cost = (int) cost;
        builder.retry_count = retryCount;
        builder.trigger_scene = trigger_scene;
        builder.ver = endpointVer;
        Message event = builder.build();

        String abTest = null;
        // The domain pair's second value is used as ab_test only when the domain list is
        // non-empty.
        if (owner.hasApiDomain()) {
            abTest = owner.getApiDomain.second;
        }
        StringBuilders.newBuilder("Header{id=", 80010, ", scene_id=", 0, ", ab_test='").append(abTest).append('\'').append('}');
        Objects.toString(event);
        androidx.appcompat.d.P();
        EventReporter reporter = Env.instance.reporter;
        event.toByteArray();
        Objects.requireNonNull(reporter);
    }
}
