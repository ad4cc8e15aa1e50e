/*
 * Decodes a Wire-encoded ResponseCommon reply. parseResponse returns the reply paired with its
 * request id. processPayload handles a pushed reply: it acknowledges the request id, then calls a
 * callback looked up by a fixed name in RequestManager.
 */
package com.dalveren.app.network.processors.login;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public final class UpdateGcmIdRegisterProcessor extends BaseProcessor implements ResponseParser<ResponseCommon> {
    @NonNull
    @Override
    public Pair<String, ResponseCommon> parseResponse(byte[] data) throws IOException {
        // Decodes the whole array, from offset 0 to data.length, and puts the request id first in
        // the pair so the caller can match the reply to its request.
        ResponseCommon obj = NetworkSerializers.wire.parseFrom(data, 0, data.length, ResponseCommon.class);
        return new Pair<>(obj.requestid, obj);
    }

    @Override
    public void processText(String data) {

    }

    @Override
    public int getCommand() {
        // Command id this processor is registered for, returned as it stands.
        return 158;
    }

    @Override
    public void processPayload(byte[] data, int length) throws IOException {
        // Only the first length bytes are decoded, so data may be a larger buffer than the message
        // itself.
        ResponseCommon obj = NetworkSerializers.wire.parseFrom(data, 0, length, ResponseCommon.class);

        // Acknowledgement comes before the callback lookup and does not depend on it.
        acknowledge(obj.requestid);

        // The callback is found by a fixed string key, and onSuccess is called whatever errcode
        // holds.
        JobCallback callback = RequestManager.getInstance().getCallback("UpdateGcmIDRegisterDeviceCallback");
        if (callback != null) {
            callback.onSuccess();
        } else {
            boolean success = obj.errcode == 0;

            if (!success) {
                obj.errcode.intValue();
            }
        }
    }
}
