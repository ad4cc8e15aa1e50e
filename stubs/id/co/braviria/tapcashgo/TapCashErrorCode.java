// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): the error
// codes a card read fails with. A reader exception whose message is one of these names is turned
// into that code's result by NfcReaderHelper.
package id.co.braviria.tapcashgo;

public enum TapCashErrorCode {
  /** Incomplete read: the card was lost or answered out of turn. */
  TAPCASH01,
  /** Request time out. */
  TAPCASH02,
  /** The tag does not speak ISO 14443-4 (no IsoDep). */
  TAPCASH03,
  /** The purse or its transaction log could not be read. */
  TAPCASH04,
  /** The card has no purse: not a TapCash card. */
  TAPCASH05
}
