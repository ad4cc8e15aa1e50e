package id.co.bri.sdk;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * Stand-in for the BRI Brizzi card SDK (not served), whose card protocol and online authorisation
 * are not available here: every read or balance update on a card in intent is answered with the
 * SDK's error "Brizzi reader unavailable" (code 997), through the callback it was made with.
 */
public final class h {
    public static final String UNAVAILABLE_CODE = "997";

    private h() {
    }

    /** Reads the card's data (with its history) and reports it to callback. */
    public static void a(Context context, NfcAdapter adapter, e credentials, String userName, Intent intent, c callback) {
        callback.b(unavailable());
    }

    /** Writes the pending top-up onto the card and reports the outcome message to callback. */
    public static void b(Context context, NfcAdapter adapter, e credentials, String userName, Intent intent, d callback) {
        callback.b(unavailable());
    }

    private static id.co.bri.sdk.exception.a_2 unavailable() {
        return new id.co.bri.sdk.exception.a_2(UNAVAILABLE_CODE, "Brizzi reader unavailable");
    }
}
