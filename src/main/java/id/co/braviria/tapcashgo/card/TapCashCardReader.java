// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): reads a
// TapCash card, a CEPAS (SS 518) purse card, over ISO-DEP. The purse file (purse 3) and its
// transaction log are read with the CEPAS read-purse command (CLA 0x90, INS 0x32); the log holds
// up to 30 records of 16 bytes, read at most 15 at a time.
package id.co.braviria.tapcashgo.card;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.airbnb.lottie.value.b_2;

import id.co.braviria.tapcashgo.TapCashErrorCode;
import id.co.braviria.tapcashgo.card.tapcash.TapCashCard;
import id.co.braviria.tapcashgo.card.tapcash.TapCashDataFile;
import id.co.braviria.tapcashgo.card.tapcash.TapCashRecord;
import id.co.braviria.tapcashgo.model.TapCashBalanceResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public final class TapCashCardReader {
  static final int PURSE_ID = 3;
  /** Offset of the purse's log record count. */
  static final int LOG_COUNT_OFFSET = 40;

  private TapCashCardReader() {
  }

  /**
   * Reads the purse and its log. Returns the pair (balance result, null); a tag without ISO-DEP
   * throws TAPCASH03, a card without purse 3 TAPCASH05, a failed log read TAPCASH04 (as the
   * exception's message); a lost tag throws its own IOException.
   */
  public static b_2 readCard(Tag tag) throws IOException {
    IsoDep isoDep = IsoDep.get(tag);
    if (isoDep == null) {
      throw new IOException(TapCashErrorCode.TAPCASH03.name());
    }
    try {
      isoDep.connect();
      byte[] purse = send(isoDep, 0, new byte[] {0});
      if (purse == null || purse.length <= LOG_COUNT_OFFSET) {
        throw new IOException(TapCashErrorCode.TAPCASH05.name());
      }
      int records = Math.min(purse[LOG_COUNT_OFFSET] & 0xFF, 30);
      ByteArrayOutputStream log = new ByteArrayOutputStream();
      for (int first = 0; first < records; first += 15) {
        int count = Math.min(15, records - first);
        byte[] part = send(isoDep, 1, new byte[] {(byte) first, (byte) (count * 16)});
        if (part == null) {
          throw new IOException(TapCashErrorCode.TAPCASH04.name());
        }
        log.write(part);
      }
      return new b_2(new TapCashBalanceResult(true, new byte[][] {purse, log.toByteArray()}), null);
    } finally {
      try {
        isoDep.close();
      } catch (IOException ignored) {
      }
    }
  }

  /** The card of a read's files {purse, transaction log}. */
  public static TapCashCard readCard(byte[][] cardData) {
    byte[] purse = cardData.length > 0 ? cardData[0] : null;
    byte[] log = cardData.length > 1 ? cardData[1] : null;
    return new TapCashCard(
        new TapCashDataFile[] {new TapCashDataFile(purse)}, new TapCashRecord[] {new TapCashRecord(log)});
  }

  /** Sends a read-purse command for purse 3; the answer less its status word, null unless 90 00. */
  private static byte[] send(IsoDep isoDep, int p2, byte[] data) throws IOException {
    byte[] apdu = new byte[6 + data.length];
    apdu[0] = (byte) 0x90;
    apdu[1] = 0x32;
    apdu[2] = PURSE_ID;
    apdu[3] = (byte) p2;
    apdu[4] = (byte) data.length;
    System.arraycopy(data, 0, apdu, 5, data.length);
    byte[] answer = isoDep.transceive(apdu);
    int n = answer.length;
    if (n < 2 || answer[n - 2] != (byte) 0x90 || answer[n - 1] != 0x00) {
      return null;
    }
    return Arrays.copyOf(answer, n - 2);
  }
}
