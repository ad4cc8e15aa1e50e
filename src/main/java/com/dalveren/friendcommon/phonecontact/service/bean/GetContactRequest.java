package com.dalveren.friendcommon.phonecontact.service.bean;

/**
 * Which phone contact PhoneContactApi.getContact looks up.
 */
public final class GetContactRequest {
}
