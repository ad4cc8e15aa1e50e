/*
 * A process-wide singleton that sends POST requests through one shared HttpClient. setBaseUrl
 * stores a normalized base URL that the suffix helpers append fixed paths to, and send refuses to
 * run until it is set. setDefaultHeaders rebuilds a shared map of device and SDK values plus
 * caller extras, and createParams copies that map into fresh params for each request. Task results
 * come back through Callback2 and are mapped onto NetworkCallback: status 200 goes to onSuccess,
 * while any other status or a thrown exception goes to onError.
 */
package com.dalveren.shpssdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.DeviceInfo;
import com.dalveren.shpssdk.device.RiskTokenManager2;
import com.dalveren.shpssdk.network.http.AsyncTaskExecutor;
import com.dalveren.shpssdk.network.http.HttpResponse;
import com.dalveren.shpssdk.engine.task.executor.Callback2;
import com.dalveren.shpssdk.net.report.FormPart;
import com.dalveren.shpssdk.net.ssl.Fetcher;
import com.dalveren.shpssdk.network.Request2;
import com.dalveren.shpssdk.network.request.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManager;

/**
 * 安全SDK全局网络请求管理
 */
public class RequestManager {

    /**
     * Keeps the caller's original text, while normalizedUrl holds the lowercased or prefixed copy
     * that requests actually use.
     */
    private String baseUrl;
    private final HttpClient networkUtils = new HttpClient();
    private static volatile RequestManager instance;
    /**
     * Every request built after a change carries these entries, because createParams copies them.
     */
    private final HashMap<String, String> headers = new HashMap<>();
    private String normalizedUrl;
    private static final String TAG = "uwvuuwuvv";

    public static final class Keys {
        public static final String KEY_PRIMARY = StringCodec.decryptHex("5803445A051F060413145A051006180403", "wuwuvwvwv");
        public static final String KEY_SECONDARY = StringCodec.decryptHex("58014659141819101E10", "wwuvwwwvw");

        private Keys() {

        }
    }


    public static final class ResultCode {
        public static final int CODE_0 = 0;
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
    }

    private RequestManager() {
    }


    /**
     * A fresh copy lets requestWithCode add per-call entries without changing the shared header
     * map.
     */
    private RequestParams.Params createParams() {
        RequestParams.Params params = new RequestParams.Params();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }


    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check under the lock stops two threads from each creating one.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void requestWithSuffix(FormPart hand, final NetworkCallback callback) {
        // If no base URL was set, the prefix is empty, but send then reports error -1 before any
        // request goes out.
        request(new StringBuilder().append(normalizedUrl == null ? "" : normalizedUrl).append(StringCodec.decryptHex("59014659141A1B111E11", "vwuvwuuww")).toString(), hand, callback);
    }

    public void setBaseUrl(String baseUrl) {
        // Null or empty input is ignored and leaves the earlier values in place.
        if (!TextUtils.isEmpty(baseUrl)) {
            this.baseUrl = baseUrl;
            // The prefix test runs on a lowercased copy so case does not matter; when it passes,
            // normalizedUrl is that lowercased copy, but when it fails the prefix goes in front of
            // the original-case input.
            String urlTemp = baseUrl.toLowerCase();
            normalizedUrl = urlTemp;
            // 地址不以预期前缀开头时补上前缀
            if (!urlTemp.startsWith(StringCodec.decryptHex("1D020206044C5A5A", "uvvvwvuuu")) && !urlTemp.startsWith(StringCodec.decryptHex("1F0103054F5858", "wuwuuwwuv")))
                normalizedUrl = StringCodec.decryptHex("1D030205064C5959", "uwvuuvvvu") + baseUrl;
        }
    }

    public void setDefaultHeaders(HashMap<String, String> headerMap) {
        // Clearing first also drops any app_id added by setAppId.
        headers.clear();
        headers.put(StringCodec.decryptHex("35191B01101B035B220F0610", "vvuuuuwvv"), StringCodec.decryptHex("01100D0258071B161C1B", "uuuvwwwwu"));

        // A new random UUID is made on each call, and that same value then goes with every request
        // until the next call.
        headers.put(StringCodec.decryptHex("051E1A0610135802071715101F11", "vvuvuvuvu"), UUID.randomUUID().toString());

        // The risk status is read once, when this method runs, so later changes are not sent until
        // it is called again.
        headers.put(StringCodec.decryptHex("1605073E12", "wuwwvvwvw"), "" + RiskTokenManager2.getInstance().getRiskStatus());
        headers.put(StringCodec.decryptHex("05121D211005041E1A18", "vvvwuwwwu"), StringCodec.decryptHex("42414745", "vvwuwwwvv"));
        headers.put(StringCodec.decryptHex("1806", "wuuuvvwuu"), StringCodec.decryptHex("141913071A1E11", "uwwuuwuvw"));
        headers.put(StringCodec.decryptHex("1805001005", "wvvuwvuwu"), "" + DeviceInfo.getSdkVersion());
        headers.put(StringCodec.decryptHex("181811101A", "uwuuvwwvu"), DeviceInfo.getModel());
        headers.put(StringCodec.decryptHex("1504161912", "wvwwvwvvv"), DeviceInfo.getBrand());

        // Caller entries are added last, so they replace defaults that use the same key.
        if (headerMap != null && !headerMap.isEmpty()) {
            headers.putAll(headerMap);
        }
    }

    /**
     * The host app's id, which every request carries from now on (until setDefaultHeaders resets
     * the headers).
     */
    public void setAppId(String appId) {
        headers.put("app_id", appId);
    }

    /**
     * 使用默认参数发送请求
     *
     * @param url      请求地址
     * @param callback 请求回调
     */
    public void request(String url, FormPart hand, final NetworkCallback callback) {
        send(url, createParams(), hand, callback);
    }

    public void send(String url, final RequestParams.Params params, final FormPart hand, final NetworkCallback callback) {

        // The guard checks normalizedUrl, not the url argument, so even a full URL passed to
        // request or send gets error -1 until setBaseUrl has run.
        if (TextUtils.isEmpty(normalizedUrl)) {
            if (callback != null) {
                callback.onError(-1, StringCodec.decryptHex("3D1A050155301807030C", "uuvuuuuww"));
            }
            return;
        }
        Request2 req = new Request2.Builder().url(url).method(Fetcher.Method.POST).params(params).handler(hand).build();


        networkUtils.newTask(req).execute(new Callback2() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    // -919 marks a thrown exception, keeping it apart from HTTP statuses and from
                    // the -1 for a missing base URL.
                    callback.onError(-919, e.toString());
                }
            }

            @Override
            public void onSuccess(HttpResponse data) {
                // With no callback, the response is dropped.
                if (callback == null) return;

                int status = data.getStatusCode();
                // Only exactly 200 counts as success; for example, 204 reaches onError with the
                // response's toString().
                if (status == 200) {
                    callback.onSuccess(data);
                } else {
                    callback.onError(status, data.toString());
                }
            }
        });
    }

    public void configureHeaders(HashMap<String, String> headers) {
        // This configures the client's SSL setup, not the default request headers, and it passes
        // no key managers.
        setHeaders(headers, null);
    }

    public void requestWithCode(int code, FormPart hand, final NetworkCallback callback) {
        RequestParams.Params params = createParams();

        // The code and the current time in milliseconds are added to this request's params only.
        params.put(StringCodec.decryptHex("07180403230F0613", "wwwwwvvvw"), String.valueOf(code));
        params.put(StringCodec.decryptHex("060D111301", "uwuvuuvuu"), String.valueOf(System.currentTimeMillis()));
        send(new StringBuilder().append(normalizedUrl == null ? "" : normalizedUrl).append(StringCodec.decryptHex("5803445A061D060612145A0510051A0401", "wuwuuuvuw")).toString(), params, hand, callback);
    }

    /**
     * 获取基础URL
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void init(Context appContext) {
    }

    public void setHeaders(HashMap<String, String> headers, KeyManager[] x509Certificates) {

        // A null or empty map skips SSL configuration entirely, even when key managers are given.
        if (headers != null && headers.size() > 0) {
            networkUtils.configure(headers, x509Certificates);
        }
    }

    public void runAsync(Runnable handler) {
        // A null handler, or a missing executor, is ignored without running anything.
        if (handler != null) {
            AsyncTaskExecutor executor = networkUtils.getExecutor();
            if (executor != null) {
                executor.execute(handler);
            }
        }
    }
}
