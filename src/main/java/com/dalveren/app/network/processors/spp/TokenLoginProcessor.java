/*
 * Handles the ShopeePay token-login response. When the request held for its id is a token login
 * and the server reports failure, a token saved in the user login store triggers one new token
 * login, using that token and login data looked up from a stored long, and the failure is not
 * forwarded. In every other case the response, with null fields defaulted, goes to the login
 * flow's handleLoginResult with 2, false and 0, a success first clearing the saved token and long.
 * Null messages are ignored.
 */
package com.dalveren.app.network.processors.spp;

import android.content.SharedPreferences;
import android.util.Pair;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.request.spp.ShopeepayTokenLoginRequest;
import com.dalveren.app.security.SecureStringUtils;
import com.dalveren.app.util.encryptedpreference.EncryptedPreference;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.CommandExt;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopeepayTokenLogin;
import com.squareup.wire.Message;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class TokenLoginProcessor extends BaseSppProcessor {
    @Override
    @NotNull
    public final Pair<String, ResponseShopeepayTokenLogin> parseResponse(
            byte[] bytes) throws IOException {
        ResponseShopeepayTokenLogin responseShopeepayTokenLogin =
                NetworkSerializers.wire.parseFrom(bytes, 0,
                        bytes != null ? bytes.length : 0, ResponseShopeepayTokenLogin.class);
        return new Pair<>(responseShopeepayTokenLogin.requestid, responseShopeepayTokenLogin);
    }

    @Override
    public final void onResponse(String requestId, Message message) {
        ResponseShopeepayTokenLogin responseShopeepayTokenLogin =
                (ResponseShopeepayTokenLogin) message;
        if (responseShopeepayTokenLogin != null) {
            // The request id goes to the tracker as is, without the empty-string default the
            // forwarded response uses.
            markRequestReceived(responseShopeepayTokenLogin.requestid);
            // Checked before any store change; if the manager holds no request for this id, or one
            // of another type, the stores are left alone and the response is forwarded.
            boolean isTokenLoginRequest = RequestManager.getInstance()
                    .getRequest(responseShopeepayTokenLogin.requestid) instanceof
                    ShopeepayTokenLoginRequest;
            boolean retried = false;
            if (isTokenLoginRequest) {
                UserLoginStore userLoginStore =
                        ShopeeApplication.getInstance().appComponent.userLoginStore();
                // A missing errcode takes this failure path.
                if (responseShopeepayTokenLogin.errcode == null ||
                        responseShopeepayTokenLogin.errcode.intValue() != 0) {
                    // On failure, retry once with a stored token if there is one
                    String storedToken = userLoginStore.emptyStringStore.get();
                    boolean hasStoredToken = true;
                    // Null or empty both mean no saved token: no retry, and the failure is
                    // forwarded.
                    if (storedToken == null ||
                            storedToken.length() == 0) {
                        hasStoredToken = false;
                    }
                    if (hasStoredToken) {
                        int savedFlag = userLoginStore.secureFlagStore.get();
                        // A non-zero secure flag is moved into previousLogoutStore and deleted
                        // first so the read below sees it; e.g. a saved 5 is read back as 5.
                        if (savedFlag != 0) {
                            userLoginStore.previousLogoutStore.set((long) savedFlag);
                            userLoginStore.secureFlagStore.delete();
                        }
                        EncryptedPreference longPreference = userLoginStore.previousLogoutStore;
                        SharedPreferences sharedPreferences = longPreference.preferences;
                        String key = longPreference.key;
                        // The encrypted copy is kept under a hash of the key, the plain long under
                        // the key itself.
                        String hashKey = SecureStringUtils.hashKey(key);
                        long storedValue;
                        String encrypted = sharedPreferences.getString(hashKey, null);
                        if (encrypted != null) {
                            // The decrypted text must parse as a long, or parseLong throws.
                            storedValue = Long.parseLong(SecureStringUtils.decrypt(encrypted));
                        } else {
                            // Migrate the plain value to its encrypted form
                            storedValue = longPreference.preferences
                                    .getLong(longPreference.key,
                                            Long.parseLong(longPreference.defaultValue));
                            // The plain value, or the default when none is stored, is written
                            // encrypted under the hashed key and the plain key removed, so later
                            // reads take the encrypted branch.
                            sharedPreferences.edit().putString(hashKey, SecureStringUtils.encrypt(
                                    storedValue)).remove(key).apply();
                        }
                        // Login data comes from the value read above, before the stores are reset.
                        UserLoginData userLoginData = userLoginStore.getUserLoginData(storedValue);
                        // Clearing the token before sending means a failing retry finds no saved
                        // token and is forwarded, so the retry happens only once.
                        userLoginStore.emptyStringStore.set(null);
                        userLoginStore.previousLogoutStore.set(0L);
                        new ShopeepayTokenLoginRequest(storedToken, userLoginData).send();
                        // Keeps this failure from being passed to the login flow.
                        retried = true;
                    }
                } else {
                    // On success the saved token and value are cleared so a later failure cannot
                    // reuse them.
                    userLoginStore.emptyStringStore.set(null);
                    userLoginStore.previousLogoutStore.set(0L);
                }
            }
            if (!retried) {
                // Null strings become empty, null numbers 0 and a null account an empty Account;
                // the long timestamp is narrowed to int.
                getLoginHandler().handleLoginResult(new ResponseCommon.Builder()
                        .requestid(responseShopeepayTokenLogin.requestid != null ?
                                responseShopeepayTokenLogin.requestid : "")
                        .errcode(responseShopeepayTokenLogin.errcode != null ?
                                responseShopeepayTokenLogin.errcode.intValue() : 0)
                        .err_message(responseShopeepayTokenLogin.err_message != null ?
                                responseShopeepayTokenLogin.err_message : "")
                        .debug_msg(responseShopeepayTokenLogin.debug_msg != null ?
                                responseShopeepayTokenLogin.debug_msg : "")
                        .userid(responseShopeepayTokenLogin.acc != null && responseShopeepayTokenLogin.acc.userid != null ? responseShopeepayTokenLogin.acc.userid.longValue() : 0)
                        .country(
                                (responseShopeepayTokenLogin.acc == null ||
                                        responseShopeepayTokenLogin.acc.country == null) ?
                                        "" : responseShopeepayTokenLogin.acc.country)
                        .timestamp(responseShopeepayTokenLogin.timestamp != null ?
                                (int) responseShopeepayTokenLogin.timestamp.longValue() : 0)
                        .token(responseShopeepayTokenLogin.token != null ?
                                responseShopeepayTokenLogin.token : "")
                        .acc(responseShopeepayTokenLogin.acc != null ?
                                responseShopeepayTokenLogin.acc : new Account.Builder().build())
                        .ivs_flow_no(
                                responseShopeepayTokenLogin.ivs_flow_no != null ? responseShopeepayTokenLogin.ivs_flow_no : "")
                        .ivs_token(responseShopeepayTokenLogin.ivs_token != null ?
                                responseShopeepayTokenLogin.ivs_token : "")
                        .build(), 2, false, 0);
            }
        }
    }

    @Override
    public final int getCommandId() {
        return CommandExt.CMD_SHOPEEPAY_TOKEN_LOGIN.getValue();
    }
}
