// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): a card
// read. cardData holds the files read from the card, {purse, transaction log}, as
// TapCashCardReader.readCard(byte[][]) parses them.
package id.co.braviria.tapcashgo.model;

public final class TapCashBalanceResult {
  public final boolean success;
  public final byte[][] cardData;

  public TapCashBalanceResult(boolean success, byte[][] cardData) {
    this.success = success;
    this.cardData = cardData;
  }
}
