/*
 * Registers the device with the server. The device id, machine code and push token are wrapped in
 * a Device message inside RegisterDevice, sent as outer command 158.
 */
package com.dalveren.app.network.request.login;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.protocol.action.Device;
import com.dalveren.protocol.action.RegisterDevice;

import okio.ByteString;

public final class RegisterDeviceRequest extends BaseRequest {

    /**
     * The caller sets these three fields before the packet is built.
     */
    public String deviceId;
    public String machineCode;
    /**
     * Already bytes, so it is passed to pn_token without any encoding.
     */
    public ByteString pnToken;

    @Override
    public final TcpMessage buildPacket() {
        Device.Builder deviceBuilder = new Device.Builder();
        deviceBuilder.deviceid(ByteString.encodeUtf8(deviceId))
                .pn_token(pnToken)
                .appversion(52808)
                .country("TH")
                .machine_code(machineCode);
        RegisterDevice.Builder requestBuilder = new RegisterDevice.Builder();
        requestBuilder.requestid(requestId.asString())
                .device(deviceBuilder.build());
        RegisterDevice request = requestBuilder.build();
        // The requestid on the outer RegisterDevice message comes from the base request.
        return new TcpMessage(158, request.toByteArray());
    }
}
