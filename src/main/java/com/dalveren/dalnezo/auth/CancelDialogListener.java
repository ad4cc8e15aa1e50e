package com.dalveren.dalnezo.auth;

import android.content.DialogInterface;

import com.dalveren.dalnezo.auth.auth.model.bean.AuthVerifyBean;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.common.AuthErrors;

/** Cancel on the "PIN not set up" dialog: the verify ends as cancelled by the user (6). */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final ICallback<?> callback;
    public final int remoteCode;
    public final AuthVerifyBean verifyBean;

    public CancelDialogListener(ICallback<?> callback, int remoteCode, AuthVerifyBean verifyBean) {
        this.callback = callback;
        this.remoteCode = remoteCode;
        this.verifyBean = verifyBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onError(6, remoteCode, AuthErrors.message(6), verifyBean.errorMsg);
    }
}
