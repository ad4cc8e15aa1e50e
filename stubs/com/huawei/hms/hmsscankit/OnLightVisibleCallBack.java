// Stands in for com.huawei.hms.hmsscankit.OnLightVisibleCallBack (HMS Scan Kit, not served): hears
// whether the torch button should show, as the scene gets dark or bright.
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {
    void onVisibleChanged(boolean visible);
}
