package id.co.bri.sdk;

/** Stand-in for the BRI Brizzi card SDK (not served): hears the message an update gives, or its error. */
public interface d {
    void a(String message);

    void b(id.co.bri.sdk.exception.a_2 error);
}
