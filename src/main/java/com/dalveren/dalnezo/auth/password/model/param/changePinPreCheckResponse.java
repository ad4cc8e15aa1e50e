package com.dalveren.dalnezo.auth.password.model.param;

/** The server's answer to the check made before a PIN change; success carries no data. */
public class changePinPreCheckResponse {
}
