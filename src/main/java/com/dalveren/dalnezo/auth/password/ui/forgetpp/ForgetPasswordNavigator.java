/*
 * Sends the forget-password flow to a verification screen chosen by the bean's verificationType.
 * When no screen fits, it ends the flow with an error. Ending calls PasswordManager.updatePassword
 * with 3 and the request id. The result arrives in SetPinCallback, which forwards success or error
 * to PasswordManager's pending forgetPasswordCallback and then clears that callback.
 */
package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.auth.model.param.ForgetPasswordResult;
import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.password.PasswordManager;
import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse;
import com.dalveren.dalnezo.auth.util.AuthAnalytics;

import java.util.Objects;

public final class ForgetPasswordNavigator {

    /**
     * updatePassword is only started here. The activity finishes straight away, without waiting
     * for SetPinCallback. A null activity, or one that is not a ForgetPasswordActivity, is left
     * open.
     */
    public final void finishWithError(@Nullable Activity activity, String reqId) {
        ICallback<SetPinResponse> setPinCallback = new SetPinCallback();
        PasswordManager aInstance = PasswordManager.Holder.INSTANCE;
        aInstance.updatePassword(activity, 3, (String)null, reqId, (String)null, (ICallback)setPinCallback);

        if (activity instanceof ForgetPasswordActivity) {
            activity.finish();
        }

    }

    public final void navigateToVerify(@NonNull Fragment fragment, @NonNull ForgetPasswordBean forgetPasswordBean) {
        int verificationType = forgetPasswordBean.verificationType;
        // Type 3 goes to VerifyKycFragment and type 2 goes to VerifyOTPFragment. Types 0, 1 and
        // any unknown value end the flow. The bean is passed under key_forget_password_bean, which
        // VerifyOTPFragment reads back in onViewCreated.
        switch(verificationType) {
            case 3:
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_forget_password_bean", forgetPasswordBean);
                NavController navController = NavHostFragment.findNavController(fragment);
                navController.navigate(R.id.VerifyKycFragment, bundle);
                break;
            case 2:
                bundle = new Bundle();
                bundle.putSerializable("key_forget_password_bean", forgetPasswordBean);
                navController = NavHostFragment.findNavController(fragment);
                navController.navigate(R.id.VerifyOTPFragment, bundle);
                break;
            case 0:
            case 1:
            default:
                // getActivity may return null for a detached fragment. finishWithError accepts
                // that case and only skips the finish.
                this.finishWithError(fragment.getActivity(), forgetPasswordBean.requestId);
        }

    }

    public static final class SetPinCallback implements ICallback<SetPinResponse> {
       @Override
        public void onSuccess(SetPinResponse data) {
            PasswordManager aInstance = PasswordManager.Holder.INSTANCE;
            if (Objects.nonNull(aInstance.forgetPasswordCallback)) {
                ICallback<ForgetPasswordResult> ice = aInstance.forgetPasswordCallback;
                ForgetPasswordResult it = new ForgetPasswordResult();
                ice.onSuccess(it);
                // Clearing the pending callback makes it fire at most once. A later result finds
                // null and is dropped.
                aInstance.forgetPasswordCallback = null;
            }

        }
        @Override
        public void onError(int errorCode, int subCode, String message, String operation) {
            String errorMessage = "set pin error";
            // The failure is logged with code 203009 and the server's error code and message
            // before the error is forwarded.
            AuthAnalytics.logWithCode("forget_pin", 203009, errorMessage, errorCode, message);
            PasswordManager aInstance = PasswordManager.Holder.INSTANCE;
            if (Objects.nonNull(aInstance.forgetPasswordCallback)) {
                ICallback<ForgetPasswordResult> ice = aInstance.forgetPasswordCallback;
                ice.onError(errorCode, subCode, message, operation);
                aInstance.forgetPasswordCallback = null;
            }

        }
    }
}
