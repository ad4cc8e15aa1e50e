/*
 * Asks the server whether an account exists for a phone number. start normalizes the phone and
 * reads the retry count and delay from config, then calls sendOrRetry. sendOrRetry sends at once
 * when isPushEnabled is true. Otherwise it resets the network sender and schedules an
 * AccountExistRetryTask, which calls sendOrRetry again with one fewer retry. Once the count
 * reaches zero it records a failure flow event instead.
 */
package com.dalveren.app.network.request.login;

import android.text.TextUtils;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.network.NetworkSender;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.util.ConfigManager;
import com.dalveren.app.util.PhoneNumberValidator;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;
import com.dalveren.protocol.action.AccountExist;
import com.dalveren.sdk.util.BGThreadUtil;

/**
 * Account exist request; while it cannot be sent yet, reconnects and retries after a delay.
 */

public final class AccountExistRequest extends BaseRequest {

    public String phone;

    @Override
    public final TcpMessage buildPacket() {
        // check_has_pwd is always true, so the server is asked to report whether the account has a
        // password.
        AccountExist.Builder requestBuilder = new AccountExist.Builder()
                .requestid(requestId.asString())
                .check_has_pwd(true);
        // A null or empty phone leaves the phone field unset.
        if (!TextUtils.isEmpty(phone)) {
            requestBuilder.phone(phone);
        }
        String email = null;
        if (!TextUtils.isEmpty(email)) {
            requestBuilder.email(email);
        }
        requestBuilder.country("TH");
        AccountExist request = requestBuilder.build();
        // Sent as outer command 93 with the encoded AccountExist body.
        return new TcpMessage(93, request.toByteArray());
    }

    public final void start(String phone) {
        this.phone = PhoneNumberValidator.INSTANCE.normalize(phone);
        ConfigManager configManager = ShopeeApplication.getInstance().appComponent.miscUtil();
        // The defaults are 3 retries and a delay of 600 when the config has no value. The int
        // delay is widened to long.
        int retryTimes = configManager.getInt("spp_app_config", "tcp_connect_retry_times", 3);
        long delayTime = configManager.getInt("spp_app_config", "tcp_connect_delay_time", 600);
        sendOrRetry(retryTimes, delayTime);
    }

    /**
     * With retryTimes 3 and push never enabled, the calls run with 3, 2, 1 and 0. Only the call
     * with 0 records "account_exist_api_restart_failed", so there are three delayed retries after
     * the first try.
     */
    public final void sendOrRetry(int retryTimes, long delayTime) {
        if (((SpaAuthBridge) RegionApiHolder.getApi()).isPushEnabled()) {
            send();
        } else if (retryTimes > 0) {
            NetworkSender.getInstance().reset();
            BGThreadUtil.runDelayed(new AccountExistRetryTask(this, retryTimes, delayTime), delayTime);
        } else {
            FlowTracker.recordFlowEvent("login", "account_exist_api_restart_failed", null);
        }
    }

}
