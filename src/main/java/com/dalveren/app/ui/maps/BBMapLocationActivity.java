package com.dalveren.app.ui.maps;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the map location picker. Extras: BUNDLE_LATITUDE_KEY and BUNDLE_LONGITUDE_KEY (floats,
 * both needed to start at a given point, which then counts as picked), BUNDLE_TITLE_KEY,
 * BUNDLE_SEND_ACTION_KEY (true hides the send button, for showing a place only),
 * BUNDLE_HOME_ACTION_ID (close icon), BUNDLE_SET_MARKER_ID and BUNDLE_SHOP_NAME_ID (marker text).
 * Without a start point the picker starts at the device's last known position.
 */
public class BBMapLocationActivity extends AppCompatActivity {
    public MapLocationHost locationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationView = new MapLocationHost(this);
        setContentView(locationView);
        Intent intent = getIntent();
        String title = intent.getStringExtra("BUNDLE_TITLE_KEY");
        if (title != null) {
            locationView.setTitle(title);
        }
        locationView.setSendAction(intent.getBooleanExtra("BUNDLE_SEND_ACTION_KEY", false));
        locationView.setHomeAction(intent.getIntExtra("BUNDLE_HOME_ACTION_ID", -1));
        String markerId = intent.getStringExtra("BUNDLE_SET_MARKER_ID");
        if (markerId != null) {
            locationView.setMarker(markerId, intent.getStringExtra("BUNDLE_SHOP_NAME_ID"));
        }
        if (intent.hasExtra("BUNDLE_LATITUDE_KEY") && intent.hasExtra("BUNDLE_LONGITUDE_KEY")) {
            locationView.onLocationSelected(intent.getFloatExtra("BUNDLE_LATITUDE_KEY", 0f),
                    intent.getFloatExtra("BUNDLE_LONGITUDE_KEY", 0f));
        } else {
            locationView.retryLocate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationView.onResume();
    }

    @Override
    protected void onPause() {
        locationView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        locationView.onDestroy();
        super.onDestroy();
    }
}
