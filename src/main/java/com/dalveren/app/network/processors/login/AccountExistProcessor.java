package com.dalveren.app.network.processors.login;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ProcessorResponse;
import com.ixtefen.android.appkit.eventbus.AppEventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

/**
 * Handles the account-exist answers (command 93, AccountExistRequest), each body a ResponseCommon: errcode 0 posts
 * ACCOUNT_FOUND_SUCCESS with it, any other ACCOUNT_FOUND_FAIL with its code and message (4: the phone has no account).
 */
public final class AccountExistProcessor extends BaseProcessor implements ResponseParser<ResponseCommon> {
    @NonNull
    @Override
    public Pair<String, ResponseCommon> parseResponse(byte[] data) throws IOException {
        ResponseCommon obj = NetworkSerializers.wire.parseFrom(data, 0, data.length, ResponseCommon.class);
        return new Pair<>(obj.requestid, obj);
    }

    @Override
    public int getCommand() {
        return 93;
    }

    @Override
    public void processPayload(byte[] data, int length) throws IOException {
        ResponseCommon obj = NetworkSerializers.wire.parseFrom(data, 0, length, ResponseCommon.class);
        acknowledge(obj.requestid);
        int errcode = obj.errcode != null ? obj.errcode : 0;
        if (errcode == 0) {
            AppEventBus.post("ACCOUNT_FOUND_SUCCESS", new EventReceiver(obj), AppEventBus.BusType.NETWORK_BUS);
        } else {
            AppEventBus.post("ACCOUNT_FOUND_FAIL", new EventReceiver(new ProcessorResponse(errcode, obj.err_message, obj)), AppEventBus.BusType.NETWORK_BUS);
        }
    }
}
