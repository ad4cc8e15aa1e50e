// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): a failed
// card read, as a TapCashErrorCode name and its message.
package id.co.braviria.tapcashgo.model;

public final class TapCashErrorResult {
  public final String code;
  public final String message;

  public TapCashErrorResult(String code, String message) {
    this.code = code;
    this.message = message;
  }
}
