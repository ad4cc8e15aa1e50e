package com.dalveren.android.nfc.bni.protocol;

/**
 * The answer of a BNI card read: the card (state 2, read), or an error code and message (state 3,
 * failed).
 */
public final class BniResponse {
    public static final int STATE_READ = 2;
    public static final int STATE_FAILED = 3;

    public final BniCard card;
    public final Integer errorCode;
    public final int state;
    public final String errorMessage;

    public BniResponse(BniCard card, Integer errorCode, int state, String errorMessage) {
        this.card = card;
        this.errorCode = errorCode;
        this.state = state;
        this.errorMessage = errorMessage;
    }
}
