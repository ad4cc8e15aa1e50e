package com.airbnb.lottie.model.animatable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A gateway response body held in memory: bytes (a), content type (b) and charset (c).
 */
public final class GatewayResponseBody {
    public final byte[] a;
    public final String b;
    public final Charset c;

    public GatewayResponseBody(byte[] a, String b, Charset c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * The body as text in its charset, UTF-8 when it names none; empty for no bytes.
     */
    public final String a() {
        if (a == null) {
            return "";
        }
        return new String(a, c != null ? c : StandardCharsets.UTF_8);
    }
}
