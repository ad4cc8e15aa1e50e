/*
 * Turns the server's list of a user's auth methods into a GetBiometricInfoResult whose isOpened
 * flag is set from that list. Errors are forwarded with code reused as originalCode and message
 * reused as detail.
 */
package com.dalveren.dalnezo.auth.biometric.core;

import com.dalveren.dalnezo.auth.biometric.BiometricCallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.GetBiometricInfoResult;
import com.dalveren.dalnezo.auth.biometric.model.param.GetUserAuthMethodResult;
import com.ixbevo.network.gateway.api.GatewayCallback;

import java.util.Iterator;
import java.util.List;

public final class GetBiometricInfoCallback implements GatewayCallback<GetUserAuthMethodResult> {
    public final BiometricCallback callback;

    public GetBiometricInfoCallback(BiometricCallback biometricCallback) {
        this.callback = biometricCallback;
    }

    @Override
    public void onSuccess(GetUserAuthMethodResult getUserAuthMethodResult) {
        GetBiometricInfoResult getBiometricInfoResult = new GetBiometricInfoResult();
        // Defaults to false, which is also the answer for a null or empty list.
        getBiometricInfoResult.isOpened = false;
        List<Integer> list = getUserAuthMethodResult.auth_methods;
        if (list == null || list.isEmpty()) {
            this.callback.onSuccess(getBiometricInfoResult);
            return;
        }
        // Auth method 2 marks biometric authentication as opened
        Iterator<Integer> it = list.iterator();
        // Stops at the first match, so duplicates do not matter. For example, [1, 3, 2] gives true
        // and [1, 3] gives false.
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().intValue() == 2) {
                getBiometricInfoResult.isOpened = true;
                break;
            }
        }
        this.callback.onSuccess(getBiometricInfoResult);
    }

    @Override
    public void onError(int code, String message, String extra) {
        this.callback.onError(code, code, message, message);
    }
}
