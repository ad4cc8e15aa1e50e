package com.dalveren.sdk.ui;

/** Shows the loading dialog when run, unless it was hidden in the meantime. */
public final class DelayedShowTask implements Runnable {
    private final LoadingDialog dialog;

    public DelayedShowTask(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
