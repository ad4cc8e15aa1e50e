/*
 * Runs NFC reader mode on the activity held in context and reports each card read to a listener.
 * The constructor stores context and listener in static fields, so the latest instance governs
 * every static method. startReaderMode needs a listener and needs listening to be true, which
 * resumeReaderMode sets; stopReaderMode clears it. Each tag starts a TagReadThread, reads the
 * card, waits a second, dismisses progressDialog and reports the outcome.
 */
package id.co.braviria.tapcashgo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.widget.Toast;

import com.beeasy.renreren.R;
import com.airbnb.lottie.value.b_2;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;
import id.co.braviria.tapcashgo.card.TapCashCardReader;
import id.co.braviria.tapcashgo.model.TapCashBalanceResult;
import id.co.braviria.tapcashgo.model.TapCashErrorResult;

import java.util.Objects;

public final class NfcReaderHelper {

  public static NfcResultListener listener;
  /**
   * Not assigned in this class, so a caller must set it before a tag is discovered, because both
   * read paths dismiss it.
   */
  public ProgressDialog progressDialog;
  public static Context context;
  public static boolean listening;
  public static NfcAdapter.ReaderCallback readerCallback;
  public static int readerFlags;

  public interface NfcResultListener {
    void onSuccess(TapCashBalanceResult result);
    void onError(TapCashErrorResult error);
  }

  public NfcReaderHelper(Context context, NfcResultListener listener) {
    NfcReaderHelper.context = context;
    NfcReaderHelper.listener = listener;
  }

  public void startReaderMode(int mode) {
    if (listener != null && listening) {
      readerFlags = mode;
      readerCallback = new NfcAdapter.ReaderCallback() {
        @Override
        public void onTagDiscovered(Tag tag) {
          Objects.toString(tag);

          try {
            // context is cast to Activity, so the helper must be built with an Activity context.
            Thread threadRead =new TagReadThread(NfcReaderHelper.this, (Activity) context, context);
            try {
              if (AndroidxFixer.isEnabled()) {
                AndroidxFixer.trackThread(threadRead);
              }
            } catch (Throwable t) {
              LuBanMgr.getNonFatalTracker().reportException(t);
            }

            // The thread starts before the synchronous readCard call, so both run at the same
            // time.
            threadRead.start();
            b_2 result = TapCashCardReader.readCard(tag);

            try {
              Thread.sleep(1000L);
            } catch (InterruptedException ie) {
            }
            progressDialog.dismiss();
            // result.a goes to onSuccess when it is non-null, otherwise result.b goes to onError.
            // When both are null, no listener method is called.
            if(result.a != null) {
              listener.onSuccess((TapCashBalanceResult) result.a);
            } else if (result.b != null){
              listener.onError((TapCashErrorResult) result.b);
            }
          } catch (Exception e) {
            e.getMessage();
            try {
              Thread.sleep(1000L);
            } catch (InterruptedException ie) {
            }
            progressDialog.dismiss();
            // The exception message is matched against TapCashErrorCode names. A null or unmatched
            // message yields the TAPCASH01 result.
            listener.onError(
              getErrorResult(
                e.getMessage(),
                new TapCashErrorResult(
                  "TAPCASH01",
                  "Pembacaan tidak sempurna. Mohon ulangi")));
          }
        }
      };

      NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(NfcReaderHelper.context);
      Activity activity = (Activity) NfcReaderHelper.context;
      if (nfcAdapter != null) {
        nfcAdapter.enableReaderMode(activity, readerCallback,
          NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
      }
    } else {
      Toast.makeText(NfcReaderHelper.context, R.string.error_SDK_no_listener, 2)
        .show();
    }
  }

  /**
   * Maps an error-code name to a fixed result. For example, the text TAPCASH03 gives code
   * TAPCASH03 with "Unsupported card type". Any constant without a case returns defaultResult
   * unchanged.
   */
  private TapCashErrorResult getErrorResult(String text, TapCashErrorResult defaultResult) {
    TapCashErrorResult result = defaultResult;
    TapCashErrorCode code;
    try {
      code = TapCashErrorCode.valueOf(text);
    } catch (IllegalArgumentException | NullPointerException e) {
      // message is not one of the known error codes
      return result;
    }

    switch (code) {
      case TAPCASH02:
        result = new TapCashErrorResult("TAPCASH02", "Request time out");
        break;
      case TAPCASH03:
        result = new TapCashErrorResult("TAPCASH03", "Unsupported card type");
        break;
      case TAPCASH04:
        result = new TapCashErrorResult("TAPCASH04", "Error reading purse");
        break;
      case TAPCASH05:
        result = new TapCashErrorResult("TAPCASH05", "Kartu tidak dikenal / Bukan kartu ExampleBank");
        break;
    }

    return result;
  }

  public static void stopReaderMode(Context context) {
    Activity activity = (Activity)context;
    // Once listening is cleared, a later startReaderMode does nothing until resumeReaderMode sets
    // it again.
    listening = false;
    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
    if (nfcAdapter != null) {
      nfcAdapter.disableReaderMode(activity);
    }
  }

  public static void resumeReaderMode(Context context) {
    NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
    listening = true;
    Activity activity = (Activity) context;
    // Re-enables only a callback that startReaderMode already built. With none, this method just
    // sets listening.
    if (nfcAdapter != null && readerCallback != null) {
      nfcAdapter.enableReaderMode(activity, readerCallback,
        NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);
    }
  }
}
