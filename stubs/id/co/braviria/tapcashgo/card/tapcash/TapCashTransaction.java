// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): one CEPAS
// log record: type (byte 0), signed value (bytes 1-3), time in seconds since 1995-01-01 (bytes
// 4-7). The issuer's type numbers are not known from the program; the card's type byte n is read
// as the n-th type below (1 = PURCHASE), any other as OTHERS.
package id.co.braviria.tapcashgo.card.tapcash;

public final class TapCashTransaction {
  public enum Type {
    PURCHASE,
    BLACKLIST,
    ATM_TOP_UP,
    CASH_TOP_UP,
    STATEMENT_FEE,
    CARD_UPDATE,
    GRACE_PERIODE_FEE,
    DISABLE_ATU,
    DISABLE_PURSE,
    ATM_REFUND,
    CASH_REFUND,
    REFUND_DISABLE_PURSE,
    OTHERS
  }

  public final int typeCode;
  public final int value;
  /** Unix seconds. */
  public final long timestamp;

  public TapCashTransaction(byte[] data) {
    this.typeCode = data[0] & 0xFF;
    int raw = ((data[1] & 0xFF) << 16) | ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
    this.value = (raw << 8) >> 8;
    long seconds = ((long) (data[4] & 0xFF) << 24) | ((data[5] & 0xFF) << 16) | ((data[6] & 0xFF) << 8)
        | (data[7] & 0xFF);
    this.timestamp = TapCashDataFile.CEPAS_EPOCH + seconds;
  }

  public Type getType() {
    Type[] types = Type.values();
    return typeCode >= 1 && typeCode < types.length ? types[typeCode - 1] : Type.OTHERS;
  }
}
