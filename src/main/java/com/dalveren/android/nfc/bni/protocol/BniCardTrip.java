package com.dalveren.android.nfc.bni.protocol;

/**
 * One transaction of a BNI card as the page shows it: time (Unix seconds), label, description,
 * amount text and category (the ordinal of the card SDK's TransitTrip.Category).
 */
public final class BniCardTrip {
    public final Long timestamp;
    public final String title;
    public final String description;
    public final String amount;
    public final Integer category;

    public BniCardTrip(Long timestamp, String title, String description, String amount, Integer category) {
        this.timestamp = timestamp;
        this.title = title;
        this.description = description;
        this.amount = amount;
        this.category = category;
    }
}
