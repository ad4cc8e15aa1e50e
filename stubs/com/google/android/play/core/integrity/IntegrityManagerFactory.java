// Stand-in for Google Play's Integrity API (com.google.android.play:integrity), which no registry
// here serves. With no Play Store to vouch for the app, every request fails.
package com.google.android.play.core.integrity;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class IntegrityManagerFactory {

    public static StandardIntegrityManager createStandard(Context context) {
        return new StandardIntegrityManager() {
            @Override
            public Task<StandardIntegrityTokenProvider> prepareIntegrityToken(PrepareIntegrityTokenRequest request) {
                return Tasks.forException(new IllegalStateException("Play integrity service unavailable"));
            }
        };
    }
}
