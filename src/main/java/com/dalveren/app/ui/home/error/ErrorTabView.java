/*
 * Shows a tab cell whose button counts down once per second before it can be pressed. The runnable
 * reposts itself on the view, showing the label with the remaining count and keeping the button
 * disabled and grey. When the count reaches zero it shows the bare label and enables the button.
 */
package com.dalveren.app.ui.home.error;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.dalveren.monitor.trace.TraceLogger;

public class ErrorTabView extends BaseTabCell {
    public Button button;

    /**
     * Seconds left. Starting from 5, the runnable runs six times: it shows (5) down to (1), and
     * the sixth run enables the button.
     */
    public int countdown = 5;

    public Runnable countdownRunnable = new Runnable() {
        @Override
        public final void run() {
            // Tracing is only recorded on the main thread
            boolean traced = Looper.getMainLooper() == Looper.myLooper();
            if (traced) {
                TraceLogger.begin("run", "com/dalveren/app/ui/home/error/ErrorTabView$1", "runnable");
            }
            button.setText(g.S(R.string.sp_label_ok) + " (" + countdown + ") ");
            if(countdown <= 0) {
                button.setText(g.S(R.string.sp_label_ok));
                button.setEnabled(true);
                button.setTextColor(g.j(R.color.primary));
            } else {
                countdown--;
                postDelayed(countdownRunnable, 1000);
                button.setEnabled(false);
                button.setTextColor(g.j(R.color.black26));
            }
            if (traced) {
                TraceLogger.end("run", "com/dalveren/app/ui/home/error/ErrorTabView$1", "runnable");
            }
        }
    };

    public ErrorTabView(Context context) {
        super(context);
    }
}
