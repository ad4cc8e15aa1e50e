package id.co.bri.sdk.exception;

/** Stand-in for the BRI Brizzi card SDK (not served): a failed read, with the SDK's error code in a. */
public class a_2 extends Exception {
    public final String a;

    public a_2(String code, String message) {
        super(message);
        this.a = code;
    }
}
