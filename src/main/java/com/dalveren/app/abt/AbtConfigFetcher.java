/*
 * Sends an A/B-test config request synchronously and reports the result to a callback. sendRequest
 * copies the parameter map into a JSON body and posts it with the headers through the injected
 * AbtApi. When the response is successful and has a body, that body is serialized to a JSON string
 * with the shared Gson instance and passed to onSuccess. A failed HTTP status, or any exception
 * while serializing or delivering, ends in onError instead.
 */
package com.dalveren.app.abt;

import com.dalveren.abt.AbtTask;
import com.dalveren.abt.base.RequestSender;
import com.dalveren.abt.model.AbtV2ConfigResponse;
import com.dalveren.app.network.http.api.AbtApi;
import com.dalveren.app.web.WebRegister;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public final class AbtConfigFetcher implements RequestSender {
    public final AbtApi api;

    public AbtConfigFetcher(AbtApi api) {
        this.api = api;
    }

    @Override
    public final void sendRequest(@NotNull String url, Map<String, String> headers, Map<String, ? extends Object> params,
            @NotNull RequestSender.Callback2 callback) throws IOException, JSONException {
        JSONObject json = new JSONObject();
        // params must be a HashMap. Any other Map type throws ClassCastException before a request
        // is built.
        HashMap<String, ? extends Object> paramMap = (HashMap<String, ? extends Object>) params;
        for (String key : paramMap.keySet()) {
            json.put(key, paramMap.get(key));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        AbtApi abtApi = this.api;
        // If api, call or response is null, or a successful response has no body, neither callback
        // method runs.
        if (abtApi != null) {
            Call<AbtV2ConfigResponse> call = abtApi.getConfig(url, body, (Map<String, Object>) (Map) headers);
            if (call != null) {
                // execute() blocks the current thread until the response arrives. An IOException
                // from it propagates to the caller and does not reach onError.
                Response<AbtV2ConfigResponse> response = call.execute();
                if (response != null) {
                    if (response.isSuccessful()) {
                        AbtV2ConfigResponse configResponse = response.body();
                        if (configResponse != null) {
                            try {
                                // The callback must also be an AbtTask.RequestCallback. Otherwise
                                // the ClassCastException is caught below and onError runs.
                                String result = WebRegister.GSON.toJson(configResponse);
                                ((AbtTask.RequestCallback) callback).onSuccess(result);
                            } catch (Exception e) {
                                callback.onError();
                            }
                            Unit unit = Unit.INSTANCE;
                        }
                    } else {
                        response.code();
                        AbtV2ConfigResponse configResponse = response.body();
                        Object error;
                        if (configResponse == null || (error = configResponse.getError()) == null) {
                            error = -1;
                        }
                        Objects.toString(error);
                        callback.onError();
                    }
                }
            }
        }
    }
}
