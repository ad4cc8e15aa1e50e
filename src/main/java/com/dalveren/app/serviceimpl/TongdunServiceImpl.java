/*
 * Initializes the SDK behind SPSSDKDelegate each time the task trigger fires.
 */
package com.dalveren.app.serviceimpl;

import com.dalveren.app.util.tongdun.SPSSDKDelegate;
import com.ixbevo.merge_common.services.TaskListener;

public final class TongdunServiceImpl implements TaskListener {

    @Override
    public final void onTrigger() {
        SPSSDKDelegate.INSTANCE.initSDK();
    }

}
