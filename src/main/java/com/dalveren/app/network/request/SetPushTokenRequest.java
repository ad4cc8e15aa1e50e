/*
 * Registers a push token by building a SetUserInfo packet, command 67, with the same DeviceExt
 * content as SetDeviceInfoRequest, plus pn_token taken from pnToken. Callers fill the public
 * fields before send(), because buildPacket() reads them only then.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.util.ContextUtil;
import com.dalveren.protocol.action.DeviceExt;
import com.dalveren.protocol.action.SetUserInfo;

public final class SetPushTokenRequest extends BaseRequest {
    public String pnToken;
    public String language;
    public String deviceId;
    public String userAgent;
    public String machineCode;
    public byte[] deviceFingerprint;
    public boolean fingerprintTempered;
    public byte[] fingerprintBeforeTemper;

    @Override
    public final TcpMessage buildPacket() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        DeviceExt.Builder builder2 = new DeviceExt.Builder();
        // is_rooted is read from ContextUtil at build time and is not stored in a field.
        builder2.deviceid(okio.e.f(this.deviceId)).device_fingerprint(okio.e.k(this.deviceFingerprint)).user_agent(this.userAgent).is_rooted(ContextUtil.isRooted());
        // fingerprintBeforeTemper is included only when fingerprintTempered is true; otherwise the
        // field stays null and is left out of the encoded message.
        if (this.fingerprintTempered) {
            builder2.fingerprint_before_temper(okio.e.k(this.fingerprintBeforeTemper));
        } else {
            builder2.fingerprint_before_temper(null);
        }
        builder2.is_fingerprint_tempered(this.fingerprintTempered);
        builder.requestid(RequestIds.getRequestId()).country("TH").deviceid(okio.e.f(this.deviceId)).pn_token(okio.e.f(this.pnToken)).machine_code(this.machineCode).appversion(52808).language(this.language).ext(builder2.build());
        return new TcpMessage(67, builder.build().toByteArray());
    }
}
