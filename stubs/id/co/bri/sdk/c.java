package id.co.bri.sdk;

/** Stand-in for the BRI Brizzi card SDK (not served): hears the card data a read gives, or its error. */
public interface c {
    void a(a_2 card);

    void b(id.co.bri.sdk.exception.a_2 error);
}
