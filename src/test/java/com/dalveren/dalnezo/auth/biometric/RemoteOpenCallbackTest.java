package com.dalveren.dalnezo.auth.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.dalnezo.auth.auth.model.param.ICallback;
import com.dalveren.dalnezo.auth.biometric.model.bean.GetBiometricInfoResult;
import com.dalveren.dalnezo.auth.biometric.model.bean.IsOpenedResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RemoteOpenCallbackTest {

    private final List<Object> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    private final ICallback<IsOpenedResult> caller = new ICallback<IsOpenedResult>() {
        @Override
        public void onSuccess(IsOpenedResult data) {
            results.add(data.isOpened);
        }

        @Override
        public void onError(int errorCode, int errorCodeBiz, String message, String debugMessage) {
            errors.add(errorCode + "/" + errorCodeBiz + "/" + message + "/" + debugMessage);
        }
    };

    @Test
    public void theServerAnswerIsPassedOnAsIsOpened() {
        GetBiometricInfoResult info = new GetBiometricInfoResult();
        info.isOpened = true;

        new RemoteOpenCallback(caller).onSuccess(info);

        assertEquals(1, results.size());
        assertEquals(true, results.get(0));
    }

    @Test
    public void aFailedCheckIsReportedAndReachesTheCallerAs90000() {
        new RemoteOpenCallback(caller).onError(7, 102999, "timeout", "debug");

        assertEquals(1, errors.size());
        assertEquals("90000/102999/timeout/debug", errors.get(0));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            reported |= item.msg.contains("204004") && item.msg.contains("android-sppsdk-is_biometric_open");
        }
        assertTrue(reported);
    }
}
