// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): the
// thread NfcReaderHelper starts when a tag is found; it puts up the helper's "reading" progress
// dialog on the activity's UI thread, which the helper dismisses once the read is over.
package id.co.braviria.tapcashgo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public final class TagReadThread extends Thread {
  private final NfcReaderHelper helper;
  private final Activity activity;
  private final Context context;

  public TagReadThread(NfcReaderHelper helper, Activity activity, Context context) {
    this.helper = helper;
    this.activity = activity;
    this.context = context;
  }

  @Override
  public void run() {
    activity.runOnUiThread(() -> {
      ProgressDialog dialog = new ProgressDialog(context);
      dialog.setMessage("Membaca kartu...");
      dialog.setCancelable(false);
      helper.progressDialog = dialog;
      dialog.show();
    });
  }
}
