package id.co.bri.sdk;

/**
 * Stand-in for the BRI Brizzi card SDK (not served): the partner credentials a card read is made
 * with.
 */
public final class e {
    public final String a;
    public final String b;

    public e(String token, String consumerSecret) {
        this.a = token;
        this.b = consumerSecret;
    }
}
