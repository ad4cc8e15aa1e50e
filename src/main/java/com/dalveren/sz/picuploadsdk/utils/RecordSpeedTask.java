/*
 * Runnable that loads the stored speed history if needed, then records one speed sample for the
 * current network type.
 */
package com.dalveren.sz.picuploadsdk.utils;

public final class RecordSpeedTask implements Runnable {
    public final int speed;

    public RecordSpeedTask(int speed) {
        this.speed = speed;
    }

    @Override
    public void run() {
        final int speed = this.speed;
        UploadSpeedStore.loadUploadSpeedMap();
        //记录上传速度到本地
        UploadSpeedStore.recordUploadSpeed(speed);
    }
}
