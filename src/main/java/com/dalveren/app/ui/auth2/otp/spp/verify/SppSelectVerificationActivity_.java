package com.dalveren.app.ui.auth2.otp.spp.verify;

import android.content.Intent;
import android.os.Bundle;

/**
 * SelectOtpMethodActivity with its launch extras loaded: the channel data as JSON
 * ("verifyChannelData") and the current channel ("currentSelectChannel"). They are read before
 * the page is built, and again when a new intent is set.
 */
public final class SppSelectVerificationActivity_ extends SelectOtpMethodActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadExtras();
        super.onCreate(savedInstanceState);
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing key leaves the field at its default.
        if (extras != null) {
            if (extras.containsKey("verifyChannelData")) {
                setPresenterTag(extras.getString("verifyChannelData", ""));
            }
            if (extras.containsKey("currentSelectChannel")) {
                setSelectedChannel(extras.getInt("currentSelectChannel"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }
}
