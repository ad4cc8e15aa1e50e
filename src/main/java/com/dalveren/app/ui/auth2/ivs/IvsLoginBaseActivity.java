/*
 * Hands a login over to IVS verification and turns the result into a login request. onCreate
 * starts an IVS flow trace and at once navigates to the IVS home route with a params object built
 * from ivsToken. handleIvsHomeResponse later builds an IvsLoginRequest from the returned
 * verification data and closes the activity. The fields ivsFlowNo, ivsToken and loginMethod start
 * as empty strings or 0 and are read as they stand at those two points, so a subclass must fill
 * them before super.onCreate runs and before a response arrives.
 */
package com.dalveren.app.ui.auth2.ivs;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.g;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.request.login.IvsLoginRequest;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.commonbase.util.AppRoute;
import com.dalveren.plugins.accountfacade.data.popdata.IvsHomeParams;
import com.dalveren.plugins.accountfacade.data.popdata.PopVerificationData;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public class IvsLoginBaseActivity extends Activity {

    @NotNull
    public String ivsFlowNo = "";
    @NotNull
    public String ivsToken = "";
    public int loginMethod;

    public IvsLoginBaseActivity() {
        // allocated and left unused
        new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlowTracker.startFlow("IVS", null);
        super.onCreate(savedInstanceState);

        String ivsToken = this.ivsToken;
        // ivsToken is read at this moment; if nothing has filled it, the empty string is sent and
        // the page still opens.
        gotoIvsLoginRNPage(new IvsHomeParams(ivsToken).toJson());
    }

    private void gotoIvsLoginRNPage(JsonObject params) {
        // Only whether a token exists is logged, as a boolean, not the token text.
        SpLoggerHelper.logWithDefaults(SpLoggerHelper.INSTANCE,
                "SppAuth-ivs gotoIvsLoginRNPage hasIvsToken=" + !ivsToken.isEmpty(), null, 6);
        ShopeeApplication.getInstance().appComponent
                .navigator()
                .navigate(this, AppRoute.IVS_HOME.toPath(), params);
    }


    /**
     * Receives the parsed verification result, or null when none could be read. With data, the
     * stored flow number and login method are combined with the signature and verification type
     * from data, and the request is added to RequestManager and sent. With null, no request is
     * made. The activity finishes in both cases, so a failed verification just closes this page.
     */
    public final void handleIvsHomeResponse(PopVerificationData data) {
        SpLoggerHelper.logWithDefaults(SpLoggerHelper.INSTANCE, "SppAuth-ivs onIvsHomeResponse data=" + data, null, 6);
        if(data != null) {
            IvsLoginRequest signInRequest = new IvsLoginRequest();
            String ivsFlowNo = this.ivsFlowNo;
            String ivsSignature = data.getIvsSignature();
            int method = data.getVerificationType();
            int flag = this.loginMethod;
            String extraInfo = g.s();
            signInRequest.ivsFlowNo = ivsFlowNo;
            signInRequest.ivsSignature = ivsSignature;
            signInRequest.ivsMethod = method;
            signInRequest.ivsFlag = flag;
            signInRequest.skipRegisterSession = extraInfo;

            RequestManager.getInstance().addRequest(signInRequest);
            //发送login 请求
            signInRequest.send();
        }
        //结束当前处理页面
        finish();
    }
}
