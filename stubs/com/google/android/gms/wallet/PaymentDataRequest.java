// Stands in for com.google.android.gms.wallet.PaymentDataRequest (Google Play wallet, not
// served): the page's JSON payment request, kept as given.
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        if (json == null) {
            throw new NullPointerException("paymentDataRequestJson cannot be null");
        }
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
