/*
 * Builds a SetUserInfo packet, command 67, whose only setting is the hide-from-contact flag taken
 * from hideFromContact.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpMessage;
import com.dalveren.protocol.action.SetUserInfo;
import com.dalveren.protocol.shop.AccountExtInfo;

public final class HideContactRequest extends BaseRequest {
    public boolean hideFromContact;

    @Override
    public final TcpMessage buildPacket() {
        SetUserInfo.Builder builder = new SetUserInfo.Builder();
        builder.requestid(RequestIds.getRequestId()).country("TH");
        AccountExtInfo.Builder builder2 = new AccountExtInfo.Builder();
        builder2.hide_from_contact(this.hideFromContact);
        // The flag travels inside an AccountExtInfo message that is encoded to bytes and set as
        // extinfo, not as a direct field of SetUserInfo.
        builder.extinfo(okio.e.k(builder2.build().toByteArray()));
        return new TcpMessage(67, builder.build().toByteArray());
    }
}
