package com.dalveren.android.nfc.bni.protocol;

import java.util.List;

/** A read BNI card as the page shows it: card name, balance, number, validity and transactions. */
public final class BniCard {
    public final String cardName;
    public final String balance;
    public final String cardNumber;
    public final String validity;
    public final List<BniCardTrip> trips;

    public BniCard(String cardName, String balance, String cardNumber, String validity, List<BniCardTrip> trips) {
        this.cardName = cardName;
        this.balance = balance;
        this.cardNumber = cardNumber;
        this.validity = validity;
        this.trips = trips;
    }
}
