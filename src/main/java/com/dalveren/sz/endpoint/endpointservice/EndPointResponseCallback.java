/*
 * Handles the outcome of one endpoint request. Both methods first clear the cache's in-flight flag
 * and measure elapsed time from startTime. A response counts as good only when its JSON has code 0
 * and a data object; the raw body and the config string returned by EndpointConfigManager are then
 * persisted, and the manager's parsed data goes to the listener's onResult. Every other outcome,
 * including a transport failure, ends in the listener's onError, with a failure event built only
 * for the last allowed attempt.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.endpoint.endpointservice.manager.EndpointConfigManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.extra.CorePlayerConfigSaver;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class EndPointResponseCallback implements Callback {

    public final EndPointRequester owner;
    public final long startTime;
    /**
     * Attempt index of this request, used by shouldRetry and carried in the event.
     */
    public final int retryCount;
    /**
     * The request type that was given to requestEndpoint.
     */
    public final int triggerScene;
    public final EndPointRequester.FetchListener listener;

    public EndPointResponseCallback(EndPointRequester owner, long startTime, int retryCount, int triggerScene, EndPointRequester.FetchListener listener) {
        this.owner = owner;
        this.startTime = startTime;
        this.retryCount = retryCount;
        this.triggerScene = triggerScene;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // The flag is cleared first so that the retry scheduled through onError is not turned away
        // as a request already in progress.
        EndRetriverCache.getInstance().setInRequestingEndPointData(false);
        long cost = System.currentTimeMillis() - startTime;
        if (EndPointRequester.shouldRetry(owner, retryCount)) {
            EndPointRequester.reportEvent(owner, 1001, cost, triggerScene, retryCount, 0);
        }
        Objects.toString(e);
        androidx.appcompat.d.F();
        EndPointRequester.FetchListener fetchListener = listener;
        if (fetchListener != null) {
            fetchListener.onError();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        EndRetriverCache.getInstance().setInRequestingEndPointData(false);
        long cost = System.currentTimeMillis() - startTime;
        // 1001 stands for any response not understood: a missing body, unparsable JSON or a
        // missing code field.
        int code = 1001;
        JSONObject data = null;
        MMSImgData result = null;
        int ver = 0;
        ResponseBody body = response.body();
        if (body != null) {
            String content = body.string();
            androidx.appcompat.d.P();

            try {
                JSONObject object = new JSONObject(content);
                code = object.optInt("code", 1001);
                data = object.optJSONObject("data");
                String msg = object.optString("msg");
                androidx.appcompat.d.P();
            } catch (Exception e) {
                code = 1001;
            }
            if (code == 0 && data != null) {
                try {
                    androidx.appcompat.d.P();
                    if (!TextUtils.isEmpty(content)) {
                        // Writes happen in this order: core player config, raw body under the
                        // upload key, then the config string from updateConfigs under the key
                        // CacheLoader reads. commit blocks this OkHttp thread until each write is
                        // done.
                        CorePlayerConfigSaver.SingletonHolder.INSTANCE.saveCorePlayerConfig(content);
                        Context context = AppContextHolder.context;
                        try {
                            context.getSharedPreferences("sp_upload_sdk_strategy", 0).edit().putString("sp_upload_sdk_strategy_key", content).commit();
                        } catch (Exception ignored) {
                        }

                        // Called with true here, while CacheLoader passes false when loading from
                        // storage.
                        String json = EndpointConfigManager.getInstance().updateConfigs(content, true);

                        Context context2 = AppContextHolder.context;
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                context2.getSharedPreferences("sp_upload_sdk_strategy", 0).edit().putString("sp_endpoint_config_strategy_key", json).commit();
                            } catch (Exception ignored) {
                            }
                        }

                        // The result is the data EndpointConfigManager parsed, not a separate
                        // parse of content.
                        result = EndpointConfigManager.getInstance().imgData;
                    }
                } catch (Throwable e) {
                    result = null;
                }

                if (result != null) {
                    if (result.mmsImg != null && result.mmsImg.data != null) {
                        // A version is reported only when the image data carries a payload;
                        // otherwise it stays 0.
                        ver = result.ver;
                    }
                    EndPointRequester.reportEvent(owner, 0, cost, triggerScene, retryCount, ver);
                    EndPointRequester.FetchListener fetchListener = listener;
                    if (fetchListener != null) {
                        fetchListener.onResult(1, result);
                    }
                } else {
                    if (EndPointRequester.shouldRetry(owner, retryCount)) {
                        EndPointRequester.reportEvent(owner, 1001, cost, triggerScene, retryCount, 0);
                    }
                    EndPointRequester.FetchListener fetchListener = listener;
                    if (fetchListener != null) {
                        fetchListener.onError();
                    }
                }
            } else {
                if (EndPointRequester.shouldRetry(owner, retryCount)) {
                    // A server-side error is reported with the server's own code rather than 1001.
                    EndPointRequester.reportEvent(owner, code, cost, triggerScene, retryCount, 0);
                }
                EndPointRequester.FetchListener fetchListener = listener;
                if (fetchListener != null) {
                    fetchListener.onError();
                }
            }
        } else {
            if (EndPointRequester.shouldRetry(owner, retryCount)) {
                EndPointRequester.reportEvent(owner, 1001, cost, triggerScene, retryCount, 0);
            }
            EndPointRequester.FetchListener fetchListener = listener;
            if (fetchListener != null) {
                fetchListener.onError();
            }
        }
    }
}
