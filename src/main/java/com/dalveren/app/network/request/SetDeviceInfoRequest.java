/*
 * Reports device details as a SetUserInfo packet, command 67, built from the public fields, which
 * callers fill before send(). A nested DeviceExt carries the fingerprint, user agent, root status
 * and tamper data. The outer message adds machine code, language, country and a fixed app version,
 * and both messages carry the device id.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.util.ContextUtil;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.SetUserInfo;

public final class SetDeviceInfoRequest extends BaseRequest {
    public String deviceId;
    public String language;
    public String machineCode;
    public String userAgent;
    public byte[] deviceFingerprint;
    public boolean fingerprintTempered;
    public byte[] fingerprintBeforeTemper;

    @Override
    public final TcpMessage buildPacket() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        DeviceExt.Builder builder2 = new DeviceExt.Builder();
        builder2.deviceid(okio.e.f(this.deviceId)).device_fingerprint(okio.e.k(this.deviceFingerprint)).user_agent(this.userAgent).is_rooted(ContextUtil.isRooted());
        // The pre-tamper fingerprint is sent only when fingerprintTempered is true; otherwise the
        // field is left null, so it is absent from the encoded message.
        if (this.fingerprintTempered) {
            builder2.fingerprint_before_temper(okio.e.k(this.fingerprintBeforeTemper));
        } else {
            builder2.fingerprint_before_temper(null);
        }
        builder2.is_fingerprint_tempered(this.fingerprintTempered);
        builder.requestid(RequestIds.getRequestId()).country("TH").deviceid(okio.e.f(this.deviceId)).appversion(52808).machine_code(this.machineCode).ext(builder2.build()).language(this.language);
        return new TcpMessage(67, builder.build().toByteArray());
    }
}
