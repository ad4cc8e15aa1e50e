/*
 * Closes each discovered tag and then counts down a shared latch, so a thread waiting on that
 * latch resumes once a tag arrives.
 */
package com.dalveren.nfc;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;

public final class LatchNfcListener implements NfcConnection.NfcTagListener {
    public final CountDownLatch latch;

    public LatchNfcListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final void onTagDiscovered(NfcTag nfcTag, Intent intent) {
        try {
            if (nfcTag != null) {
                nfcTag.close();
            }
        } catch (Throwable ignored) {
            // Failures are swallowed so the latch is always released
        }

        // Runs after the try block even for a null tag or a failed close, so each call lowers the
        // count by one.
        latch.countDown();
    }
}
