// Stands in for com.google.android.gms.wallet.AutoResolveHelper (Google Play wallet, not served):
// when the task ends, hands its outcome to the activity's onActivityResult under requestCode —
// RESULT_OK with the payment data, or RESULT_ERROR with the failure's status code.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    static final String EXTRA_STATUS_CODE = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode;
            if (done.isSuccessful() && done.getResult() != null) {
                done.getResult().putInto(data);
                resultCode = Activity.RESULT_OK;
            } else {
                Exception e = done.getException();
                int status = e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.INTERNAL_ERROR;
                if (status == CommonStatusCodes.CANCELED) {
                    resultCode = Activity.RESULT_CANCELED;
                } else {
                    data.putExtra(EXTRA_STATUS_CODE, status);
                    resultCode = RESULT_ERROR;
                }
            }
            // Null or cancelled: the activity is gone and nobody waits for the result.
            android.app.PendingIntent pending = activity.createPendingResult(requestCode, data, 0);
            if (pending != null) {
                try {
                    pending.send(activity, resultCode, data);
                } catch (android.app.PendingIntent.CanceledException ignored) {
                }
            }
        });
    }

    /** The status code of a RESULT_ERROR outcome; INTERNAL_ERROR when the Intent names none. */
    public static int getStatusCodeFromIntent(Intent data) {
        return data == null ? CommonStatusCodes.INTERNAL_ERROR
                : data.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.INTERNAL_ERROR);
    }
}
