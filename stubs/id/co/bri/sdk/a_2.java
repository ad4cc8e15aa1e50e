package id.co.bri.sdk;

import java.util.List;

/**
 * Stand-in for the BRI Brizzi card SDK (not served): a card's data. a: card number, b: card type,
 * c: balance, d: last balance, e: status, f: last transaction date, g: expiry date, h: device id,
 * i: transaction history (null when not read).
 */
public final class a_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public List<g> i;
}
