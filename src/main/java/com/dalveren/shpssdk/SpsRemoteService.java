package com.dalveren.shpssdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Serves detection results to the SDK over a binder; each query reads the config store. */
public class SpsRemoteService extends Service {

    private final SpsService.Stub binder = new SpsService.Stub() {
        @Override
        public ApiResponse queryResult(int flag) {
            return ConfigStore.getConfig(flag);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
