package com.dalveren.app.network.processors.login;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.ixtefen.android.appkit.eventbus.AppEventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the user-info answers (command 63, GetUserInfoRequest), each body a ResponseCommon: errcode 0 posts
 * GET_USER_INFO_LOAD with the users it holds (its account, as UserData), any other GET_USER_INFO_ERROR with its code.
 */
public final class UserInfoProcessor extends BaseProcessor implements ResponseParser<ResponseCommon> {
    @NonNull
    @Override
    public Pair<String, ResponseCommon> parseResponse(byte[] data) throws IOException {
        ResponseCommon obj = NetworkSerializers.wire.parseFrom(data, 0, data.length, ResponseCommon.class);
        return new Pair<>(obj.requestid, obj);
    }

    @Override
    public int getCommand() {
        return 63;
    }

    @Override
    public void processPayload(byte[] data, int length) throws IOException {
        ResponseCommon obj = NetworkSerializers.wire.parseFrom(data, 0, length, ResponseCommon.class);
        acknowledge(obj.requestid);
        int errcode = obj.errcode != null ? obj.errcode : 0;
        if (errcode != 0) {
            AppEventBus.post("GET_USER_INFO_ERROR", new EventReceiver(errcode), AppEventBus.BusType.NETWORK_BUS);
            return;
        }
        List<UserData> users = new ArrayList<>();
        if (obj.acc != null && obj.acc.userid != null) {
            users.add(new UserData(obj.acc.userid, null, obj.acc.phone, null));
        }
        AppEventBus.post("GET_USER_INFO_LOAD", new EventReceiver(users), AppEventBus.BusType.NETWORK_BUS);
    }
}
