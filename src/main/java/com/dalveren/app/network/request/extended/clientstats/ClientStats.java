package com.dalveren.app.network.request.extended.clientstats;

import com.dalveren.protocol.action.DeviceExt;

import okio.ByteString;

/**
 * The device details a client-stats request reports, sent as the same DeviceExt message that
 * login and user-info requests carry.
 */
public final class ClientStats {
    public final ByteString deviceId;
    public final ByteString deviceFingerprint;
    public final String userAgent;
    public final boolean rooted;

    public ClientStats(ByteString deviceId, ByteString deviceFingerprint, String userAgent, boolean rooted) {
        this.deviceId = deviceId;
        this.deviceFingerprint = deviceFingerprint;
        this.userAgent = userAgent;
        this.rooted = rooted;
    }

    public DeviceExt toProtobuf() {
        return new DeviceExt.Builder()
                .deviceid(deviceId)
                .device_fingerprint(deviceFingerprint)
                .user_agent(userAgent)
                .is_rooted(rooted)
                .build();
    }
}
