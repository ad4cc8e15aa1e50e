// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): a CEPAS
// purse file: balance (signed, bytes 2-4), card number (CAN, bytes 8-15) and expiry date (days
// since 1995-01-01, bytes 24-25).
package id.co.braviria.tapcashgo.card.tapcash;

public final class TapCashDataFile {
  /** 1995-01-01 00:00 UTC in Unix seconds, the CEPAS date epoch. */
  public static final long CEPAS_EPOCH = 788947200L;

  public final byte[] data;
  /** Whether the file is long enough to hold the fields up to the log record count. */
  public final boolean valid;

  public TapCashDataFile(byte[] data) {
    this.data = data;
    this.valid = data != null && data.length > 40;
  }

  public int balance() {
    int value = ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
    return (value << 8) >> 8;
  }

  /** Unix seconds of the purse expiry date. */
  public long expiryTime() {
    int days = ((data[24] & 0xFF) << 8) | (data[25] & 0xFF);
    return CEPAS_EPOCH + 86400L * days;
  }
}
