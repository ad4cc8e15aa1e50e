package com.dalveren.app.network.request.login;

import com.dalveren.app.network.request.BaseRequest;

/**
 * The request a user logs in with; it is sent as any other request (BaseRequest).
 */
public abstract class LoginBaseRequest extends BaseRequest {
}
