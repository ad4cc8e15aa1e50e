/*
 * Turns the outcome of a contactless card read into one response for the web caller and the module
 * listener. On an error or an unsuccessful result it hands off to the helper's failure paths. On
 * success it parses the raw card data, builds transit data only when the first data file and first
 * record are both valid, and maps every transaction to a display trip with a label, an amount
 * string and a category ordinal. Both callbacks stop reader mode on their normal paths.
 */
package com.dalveren.android.nfc.bni;

import android.content.Context;

import com.dalveren.android.nfc.bni.module.BniModuleListener;
import com.dalveren.android.nfc.bni.protocol.BniCard;
import com.dalveren.android.nfc.bni.protocol.BniCardTrip;
import com.dalveren.android.nfc.bni.protocol.BniResponse;
import com.dalveren.web.sdk.bridge.internal.BrizziRequestCallback;
import com.dalveren.web.sdk.bridge.internal.WebPromise;

import id.co.braviria.tapcashgo.NfcReaderHelper;
import id.co.braviria.tapcashgo.card.TapCashCardReader;
import id.co.braviria.tapcashgo.card.tapcash.TapCashCard;
import id.co.braviria.tapcashgo.card.tapcash.TapCashDataFile;
import id.co.braviria.tapcashgo.card.tapcash.TapCashRecord;
import id.co.braviria.tapcashgo.card.tapcash.TapCashTransaction;
import id.co.braviria.tapcashgo.model.TapCashBalanceResult;
import id.co.braviria.tapcashgo.model.TapCashErrorResult;
import id.co.braviria.tapcashgo.transit.TapCashTransitData;
import id.co.braviria.tapcashgo.transit.TransitTrip;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public final class BniCardResultHandler implements NfcReaderHelper.NfcResultListener {

    public final Context context;

    public final BniCardHelper bniCardHelper;

    public final WebPromise<BrizziRequestCallback<BniResponse>> webPromise;

    public final BniModuleListener moduleListener;

    public BniCardResultHandler(Context context, BniCardHelper bniCardHelper, WebPromise<BrizziRequestCallback<BniResponse>> webPromise, BniModuleListener moduleListener) {
        this.context = context;
        this.bniCardHelper = bniCardHelper;
        this.webPromise = webPromise;
        this.moduleListener = moduleListener;
    }

    @Override
    public final void onError(TapCashErrorResult tapCashErrorResult) {
        // Stops reader mode first, then lets the helper turn the error result into a failure for
        // the promise and the listener.
        NfcReaderHelper.stopReaderMode(this.context);
        BniCardHelper.handleCardError(this.bniCardHelper, tapCashErrorResult, this.webPromise, this.moduleListener);
    }

    @Override
    public final void onSuccess(TapCashBalanceResult tapCashBalanceResult) {
        String str;
        String description;
        String amount;
        TransitTrip.Category category;
        int i;
        TapCashTransitData transitData = null;
        // A null result is treated like an unsuccessful one: both give failure code 11 and no card
        // parsing, and reader mode is still stopped at the end.
        if (tapCashBalanceResult == null || !tapCashBalanceResult.success) {
            this.bniCardHelper.sendFailure(11, "SDK call failed: cardResult not successful", this.webPromise, this.moduleListener);
        } else {
            try {
                // Any exception from parsing, from the cast, or from indexing an empty data file
                // or record array is caught below and leaves transitData null, so an unreadable
                // card gives an empty response rather than a failure.
                TapCashCard card = (TapCashCard) TapCashCardReader.readCard(tapCashBalanceResult.cardData);
                TapCashDataFile[] dataFiles = card.dataFiles;
                // Transit data is built only when slot 0 of both the data files and the records is
                // non-null and valid; otherwise transitData stays null with no error.
                if (dataFiles[0] != null && dataFiles[0].valid) {
                    TapCashRecord[] records = card.records;
                    if (records[0] != null && records[0].valid) {
                        transitData = new TapCashTransitData(card);
                    }
                }
            } catch (Exception unused) {
                transitData = null;
            }
            // Stays null, not empty, when there is no transit data or it has no trip array, and
            // the card then carries this null list.
            ArrayList<BniCardTrip> trips = null;
            if (!(transitData == null || transitData.trips == null)) {
                trips = new ArrayList<>(transitData.trips.length);
                for (TapCashTransitData.Trip trip : transitData.trips) {
                    Long valueOf = Long.valueOf((long) trip.transaction.timestamp);
                    // Each transaction type maps to a fixed English label: two top-up kinds share
                    // one label, three refund kinds share another, and BLACKLIST is labelled
                    // Credit.
                    if (trip.transaction.getType() == TapCashTransaction.Type.PURCHASE) {
                        str = "Purchase";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.BLACKLIST) {
                        str = "Credit";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.ATM_TOP_UP || trip.transaction.getType() == TapCashTransaction.Type.CASH_TOP_UP) {
                        str = "Direct Top Up";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.STATEMENT_FEE) {
                        str = "Statement Fee";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.CARD_UPDATE) {
                        str = "Update Balance";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.GRACE_PERIODE_FEE) {
                        str = "Grace Period Fee";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.DISABLE_ATU) {
                        str = "Disable ATU";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.DISABLE_PURSE) {
                        str = "Disable Purse";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.ATM_REFUND || trip.transaction.getType() == TapCashTransaction.Type.CASH_REFUND || trip.transaction.getType() == TapCashTransaction.Type.REFUND_DISABLE_PURSE) {
                        str = "Refund";
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.OTHERS) {
                        int code = trip.transaction.value;
                        if (code == 259) {
                            str = "Change MAX Purse";
                        } else if (code == 1026) {
                            str = "Change Expiry";
                        } else if (code == 2049) {
                            str = "Change ATU Interval";
                        } else if (code == 2307) {
                            str = "Change ATU Amount";
                        } else if (code == 6145) {
                            str = "ATU Re-Installment";
                        } else if (code == 9218) {
                            str = "Change ATU Expiry";
                        } else if (code == 65536) {
                            str = "Enable Purse";
                        } else if (code == 66562) {
                            str = "Card Activation";
                        } else if (code == 131072) {
                            str = "ATU Activation";
                        } else {
                            str = "Unknown";
                        }
                    } else {
                        str = "Unknown";
                    }
                    // Only REFUND_DISABLE_PURSE gets a description; every other type gets an empty
                    // string.
                    if (trip.transaction.getType() == TapCashTransaction.Type.REFUND_DISABLE_PURSE) {
                        description = "Disable Purse";
                    } else {
                        description = "";
                    }
                    // These four types carry no amount, so their amount string is empty instead of
                    // a formatted value.
                    if (trip.transaction.getType() == TapCashTransaction.Type.OTHERS || trip.transaction.getType() == TapCashTransaction.Type.DISABLE_ATU || trip.transaction.getType() == TapCashTransaction.Type.DISABLE_PURSE || trip.transaction.getType() == TapCashTransaction.Type.REFUND_DISABLE_PURSE) {
                        amount = "";
                    } else {
                        NumberFormat instance = NumberFormat.getInstance();
                        // Takes the magnitude whatever the sign: value 15000 becomes -15000 and is
                        // flipped back to 15000, and value -5000 becomes 5000, shown as Rp 15,000
                        // or Rp 5,000 under a locale with comma grouping. Integer.MIN_VALUE
                        // overflows on both negations and stays negative.
                        int i3 = -trip.transaction.value;
                        if (i3 < 0) {
                            i3 = -i3;
                        }
                        amount = new StringBuilder().append("Rp ").append(instance.format(i3)).toString();
                    }
                    // Branch order matters: OTHERS with value 66562 reaches the card-activation
                    // branch only because no earlier branch matches OTHERS, and every other OTHERS
                    // value falls through to OTHER.
                    if (trip.transaction.getType() == TapCashTransaction.Type.CARD_UPDATE || trip.transaction.getType() == TapCashTransaction.Type.BLACKLIST || trip.transaction.getType() == TapCashTransaction.Type.CASH_TOP_UP || trip.transaction.getType() == TapCashTransaction.Type.ATM_TOP_UP) {
                        category = TransitTrip.Category.TOPUPUPDATE;
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.PURCHASE) {
                        category = TransitTrip.Category.DEDUCT;
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.GRACE_PERIODE_FEE || trip.transaction.getType() == TapCashTransaction.Type.STATEMENT_FEE) {
                        category = TransitTrip.Category.FEE;
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.DISABLE_PURSE || trip.transaction.getType() == TapCashTransaction.Type.DISABLE_ATU || trip.transaction.getType() == TapCashTransaction.Type.REFUND_DISABLE_PURSE) {
                        category = TransitTrip.Category.BANNED;
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.CASH_REFUND || trip.transaction.getType() == TapCashTransaction.Type.ATM_REFUND) {
                        category = TransitTrip.Category.REFUND;
                    } else if (trip.transaction.getType() == TapCashTransaction.Type.OTHERS && trip.transaction.value == 66562) {
                        category = TransitTrip.Category.CARDACTIVATION;
                    } else {
                        category = TransitTrip.Category.OTHER;
                    }
                    // The category travels as its enum ordinal, so reordering TransitTrip.Category
                    // changes the numbers the receiver sees.
                    trips.add(new BniCardTrip(valueOf, str, description, amount, Integer.valueOf(category.ordinal())));
                }
            }
            // This parse sits outside the try above, so a card number shorter than three
            // characters also throws out of onSuccess; then nothing is resolved and reader mode is
            // not stopped.
            if (transitData != null) {
                // Throws when the card number prefix is not numeric
                Integer.parseInt(transitData.cardNumber.substring(0, 3));
                i = 1;
            } else {
                i = 0;
            }
            // Every card field is null when transitData is null. The number is split into four
            // groups of four, so it needs at least 16 characters, e.g. 1234567812345678 becomes
            // 1234 5678 1234 5678; expiryTime is in seconds and is scaled to milliseconds before
            // medium-style date formatting.
            BniCard bniCard = new BniCard(i != 0 ? "TapCash" : null, transitData != null ? new StringBuilder().append("Rp ").append(NumberFormat.getInstance().format(transitData.balance)).toString() : null, transitData != null ? transitData.cardNumber.substring(0, 4) + " " + transitData.cardNumber.substring(4, 8) + " " + transitData.cardNumber.substring(8, 12) + " " + transitData.cardNumber.substring(12, 16) : null, transitData != null ? new StringBuilder().append("Valid Thru  ").append(DateFormat.getDateInstance(2).format(Long.valueOf(transitData.expiryTime * 1000L))).toString() : null, trips);
            // Built even when transitData is null, so a successful read of an unreadable card
            // still resolves as success with an all-null card.
            BniResponse bniResponse = new BniResponse(bniCard, null, 2, null);
            WebPromise<BrizziRequestCallback<BniResponse>> webPromise = this.webPromise;
            // Promise and listener are each optional and each get the same response object.
            if (webPromise != null) {
                webPromise.resolve(BrizziRequestCallback.success(bniResponse));
            }
            BniModuleListener bniModuleListener = this.moduleListener;
            if (bniModuleListener != null) {
                bniModuleListener.onResponse(bniResponse);
            }
        }
        // Runs after the failure branch and the success branch alike.
        NfcReaderHelper.stopReaderMode(this.context);
    }
}
