/*
 * Stateless helpers for timestamps, Rp amounts, hex and byte conversion, big-endian 24-bit reads
 * and XML serialization.
 */
package id.co.braviria.tapcashgo;

import java.io.StringWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

public final class TapCashUtils {
  public static String currentTimestamp() {
    // Six S letters zero-pad the milliseconds to six digits, so 123 ms becomes 000123 and the
    // whole timestamp is 20 characters.
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSSSSS");
    Date currentDate = new Date();
    return formatter.format(currentDate);
  }

  public static String formatRupiah(int amount) {
    // Grouping follows the default locale, so 15000 may render as "Rp 15,000" or "Rp 15.000".
    NumberFormat nf = NumberFormat.getInstance();
    String strRp = nf.format(amount);
    return "Rp " + strRp;
  }

  public static byte[] hexToBytes(String s) {
    if (s.length() % 2 != 0) {
      throw new IllegalArgumentException("Bad input string: " + s);
    }
    int len = s.length();
    byte[] b = new byte[len / 2];
    for (int i = 0; i < len; i += 2) {
      int index = i / 2;
      // Each pair of characters forms one byte, high nibble first; for example, "1F" gives 0x1F.
      int msb = Character.digit(s.charAt(i), 16);
      int lsb = Character.digit(s.charAt(i + 1), 16);
      int concat = (msb << 4) + lsb;
      byte b1 = (byte)concat;
      b[index] = b1;
    }
    return b;
  }

  public static byte[] hexToBytesPadded(String hex) {
    // An odd-length string gets a leading zero, so "ABC" is read as 0A BC.
    if (hex.length() % 2 > 0) {
      hex = "0" + hex;
    }

    int length = hex.length() / 2;
    byte[] bytes = new byte[length];
    for (int i = 0; i < length; i++) {
      int index = i * 2;
      int value = Integer.parseInt(hex.substring(index, index + 2), 16);

      if (value < 0) {
        value *= -1;
      }

      byte b = new Integer(value).byteValue();
      bytes[i] = b;
    }
    return bytes;
  }

  public static String bytesToHexUpper(byte[] bytes) {
    StringBuilder builder = new StringBuilder(32);

    for (int i = 0; i < bytes.length; i++) {
      int hex = bytes[i];
      // Adding 256 maps a negative byte into 0..255. For example, (byte) 0xAB is -85, becomes 171
      // and prints as ab before uppercasing.
      if (hex < 0) {
        hex += 256;
      }
      String hs = Integer.toHexString(hex);

      // Values below 16 get a leading zero, so each byte always takes two characters.
      if (hex < 16) {
        builder.append("0");
      }
      builder.append(hs);
    }
    String result = builder.toString().toUpperCase();

    return result;
  }

  public static String bytesToHexLower(byte[] bytes) {
    String result = "";

    for (int i = 0; i < bytes.length; i++) {
      // Adding 0x100 forces three hex digits and substring(1) drops the leading 1. For example,
      // 0x0A gives "10a" and then "0a".
      result = String.valueOf(result) + Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
    }
    return result;
  }

  public static String bytesToHexSlice(byte[] bytes) {
    if (bytes == null) {
      return "";
    }

    int start = 16;
    int length = 8;

    if (start > bytes.length) {
      return "";
    }

    byte[] result = new byte[length];
    // Copies bytes 8 through 15, so a 20-byte input returns 16 hex characters.
    System.arraycopy(bytes, 8, result, 0, length);

    return TapCashUtils.bytesToHexUpper(result);
  }

  public static int readUInt24(byte[] b, int offset) {
    if (b.length < 3) {
      throw new IllegalArgumentException("length must be less than or equal to b.length");
    } else {
      long ret = 0L;
      for (int i = 0; i < 3; i++) {
        // Reads big-endian: b[offset] is the most significant byte. For example, 01 02 03 gives
        // 0x010203, which is 66051.
        ret += (long) (0xFF & b[i + offset]) << ((2 - i) * 8);
      }
      return (int) ret;
    }
  }

  public static String nodeToString(Node node) throws TransformerException {
    StringWriter sw = new StringWriter();
    Transformer tf = TransformerFactory.newInstance().newTransformer();
    // Indentation is switched on with a two-space step per nesting level.
    tf.setOutputProperty(OutputKeys.INDENT, "yes");
    tf.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
    tf.setURIResolver(null);
    tf.transform(new DOMSource(node), new StreamResult(sw));
    StringBuffer sb = sw.getBuffer();
    return sb.toString();
  }

}
