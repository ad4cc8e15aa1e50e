package com.dalveren.shpssdk;

/** What the SDK tells its host app. */
public interface SPSCallback {
    void isReady(boolean isReady);

    void onGetRiskTokenFail(int errorCode, String errorMessage);

    void onGetRiskTokenSuccess(String riskToken);

    void onVerifyCertificationFail(String errorInfo);

    void pollResult(SPSType spsType);

    void spsLog(int logLevel, String logMessage);
}
