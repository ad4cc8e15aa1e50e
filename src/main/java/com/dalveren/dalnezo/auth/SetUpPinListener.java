package com.dalveren.dalnezo.auth;

import android.content.DialogInterface;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.auth.model.param.VerifyResult;
import com.dalveren.dalnezo.auth.password.PasswordManager;
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse;
import com.dalveren.dalnezo.auth.password.model.type.SetupPswType;

/**
 * "Set up PIN" on the "PIN not set up" dialog: opens the set-PIN screens; the new PIN's secure
 * token answers the verify flow.
 */
public final class SetUpPinListener implements DialogInterface.OnClickListener {
    public final AuthManagerFlow flow;

    public SetUpPinListener(AuthManagerFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PasswordManager.Holder.INSTANCE.updatePassword(flow.activity, SetupPswType.SET, null, null, null,
                new ICallback<SetPinResponse>() {
                    @Override
                    public void onSuccess(SetPinResponse data) {
                        VerifyResult result = new VerifyResult();
                        result.secureToken = data.secureToken;
                        flow.callback.onSuccess(result);
                    }

                    @Override
                    public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
                        flow.callback.onError(errorCode, errorCodeBiz, message, debugMessage);
                    }
                });
    }
}
