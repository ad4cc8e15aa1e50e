// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): the
// purse's transaction log, 16 bytes a transaction, newest first.
package id.co.braviria.tapcashgo.card.tapcash;

import java.util.Arrays;

public final class TapCashRecord {
  public final TapCashTransaction[] transactions;
  /** Whether the log was read whole (a length of whole records). */
  public final boolean valid;

  public TapCashRecord(byte[] data) {
    this.valid = data != null && data.length % 16 == 0;
    int count = valid ? data.length / 16 : 0;
    this.transactions = new TapCashTransaction[count];
    for (int i = 0; i < count; i++) {
      transactions[i] = new TapCashTransaction(Arrays.copyOfRange(data, i * 16, i * 16 + 16));
    }
  }
}
