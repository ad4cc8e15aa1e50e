// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): the kinds
// a card transaction is shown under. The ordinal is what the receiver gets: keep the order.
package id.co.braviria.tapcashgo.transit;

public class TransitTrip {
  public enum Category {
    TOPUPUPDATE,
    DEDUCT,
    FEE,
    BANNED,
    REFUND,
    CARDACTIVATION,
    OTHER
  }
}
