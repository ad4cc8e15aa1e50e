/*
 * Handles a tap on an address row by checking that row and copying the host's address string at
 * the same position into the host's current location info.
 */
package com.dalveren.app.ui.maps;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.ixtefen.location.LocationService.LocationInfo;

public final class AddressItemClickListener implements AdapterView.OnItemClickListener {

    public final MapLocationHost host;

    public AddressItemClickListener(MapLocationHost host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((CheckedTextView)view).setChecked(true);
        MapLocationHost mapHost = this.host;
        LocationInfo locInfo = mapHost.locationInfo;
        // With no location info yet, the row is still checked but no address is recorded.
        if (locInfo != null) {
            locInfo.address = (String)mapHost.addresses.get(position);
        }
    }
}
