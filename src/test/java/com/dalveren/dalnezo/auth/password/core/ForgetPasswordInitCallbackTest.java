package com.dalveren.dalnezo.auth.password.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dalveren.dalnezo.auth.password.model.bean.ForgetPasswordBean;
import com.dalveren.dalnezo.auth.password.model.bean.KycParam;
import com.dalveren.dalnezo.auth.password.model.param.InitForForgettingPInResponse;
import com.dalveren.dalnezo.common.ui.OperationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordInitCallbackTest {

    @Test
    public void theInitAnswerClosesTheLoadingDialogAndPicksTheNextChecksData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasswordGatewayCallbacksTest.Recorder<ForgetPasswordBean> recorder = new PasswordGatewayCallbacksTest.Recorder<>();
        ForgetPasswordInitCallback callback = new ForgetPasswordInitCallback(recorder);

        // As PasswordManager.forgetPassword does before sending the init request.
        androidx.cardview.widget.a_2.j(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof OperationDialog);
        assertTrue(loading.isShowing());

        InitForForgettingPInResponse otp = new InitForForgettingPInResponse();
        otp.request_id = "r-1";
        otp.next_verification_type = 2;
        otp.verify_otp_param = otp.new VerifyOtpParam();
        otp.verify_otp_param.masked_phone_no = "+62 ***34";
        otp.verify_kyc_param = new KycParam();
        callback.onSuccess(otp);

        InitForForgettingPInResponse kyc = new InitForForgettingPInResponse();
        kyc.next_verification_type = 3;
        kyc.verify_kyc_param = new KycParam();
        callback.onSuccess(kyc);

        assertFalse(loading.isShowing());
        ForgetPasswordBean first = recorder.results.get(0);
        assertEquals("r-1", first.requestId);
        assertEquals("+62 ***34", first.otpPhoneNum);
        assertNull(first.kycParam);
        assertSame(kyc.verify_kyc_param, recorder.results.get(1).kycParam);
    }
}
