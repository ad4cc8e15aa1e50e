/*
 * A Supplier whose kind picks what each get() builds: kind 0 gives a fresh AverageSpeedMap
 * computed at call time, and any other kind gives a new EndpointConfigParams.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import androidx.core.util.Supplier;

import com.dalveren.sz.picuploadsdk.utils.EndpointConfigParams;

public final class SpeedMapFactory implements Supplier {

    public static final SpeedMapFactory SPEED_MAP = new SpeedMapFactory(0);
    public static final SpeedMapFactory PIC_SPEED_MAP = new SpeedMapFactory(1);

    public final int kind;

    @Override
    public Object get() {
        if (kind == 0) {
            return new AverageSpeedMap();
        } else {
            return new EndpointConfigParams();
        }
    }

    public SpeedMapFactory(int kind) {
        this.kind = kind;
    }
}
