// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): what a
// card shows: number (the purse's CAN as 16 hex digits), balance, expiry (Unix seconds) and its
// logged transactions as trips. Needs the card's first purse file and first log.
package id.co.braviria.tapcashgo.transit;

import id.co.braviria.tapcashgo.TapCashUtils;
import id.co.braviria.tapcashgo.card.tapcash.TapCashCard;
import id.co.braviria.tapcashgo.card.tapcash.TapCashDataFile;
import id.co.braviria.tapcashgo.card.tapcash.TapCashTransaction;

public final class TapCashTransitData {
  public static final class Trip extends TransitTrip {
    public final TapCashTransaction transaction;

    public Trip(TapCashTransaction transaction) {
      this.transaction = transaction;
    }
  }

  public final String cardNumber;
  public final int balance;
  public final long expiryTime;
  public final Trip[] trips;

  public TapCashTransitData(TapCashCard card) {
    TapCashDataFile purse = card.dataFiles[0];
    this.cardNumber = TapCashUtils.bytesToHexSlice(purse.data);
    this.balance = purse.balance();
    this.expiryTime = purse.expiryTime();
    TapCashTransaction[] transactions = card.records[0].transactions;
    this.trips = new Trip[transactions.length];
    for (int i = 0; i < transactions.length; i++) {
      trips[i] = new Trip(transactions[i]);
    }
  }
}
