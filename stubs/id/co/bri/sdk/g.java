package id.co.bri.sdk;

/**
 * Stand-in for the BRI Brizzi card SDK (not served): one transaction of a card's history. a: date,
 * b: time, c: type, d: amount, e: balance, f: merchant id, g: terminal id, h: reference.
 */
public final class g {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
}
