/*
 * Click listener that returns the host's chosen location to the calling activity. With no location
 * info it shows a prompt toast. With an address it puts the serialised info under the "location"
 * extra, sets RESULT_OK and finishes.
 */
package com.dalveren.app.ui.maps;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.beeasy.renreren.R;
import com.ixtefen.location.LocationService.LocationInfo;
import com.dalveren.app.manager.ToastManager;

public final class SendLocationClickListener implements View.OnClickListener {

    public final MapLocationHost host;

    public SendLocationClickListener(MapLocationHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        MapLocationHost mapHost = this.host;
        LocationInfo locInfo = mapHost.locationInfo;
        if (locInfo == null) {
            ToastManager.INSTANCE.show(R.string.sp_label_locate_position);
        } else {
            // A location without an address does nothing on click: there is no toast and no
            // result, and the picker stays open.
            if (!TextUtils.isEmpty(locInfo.address)) {
                Intent pickIntent = new Intent();
                pickIntent.putExtra("location", mapHost.locationInfo.serialize());
                mapHost.getFragmentActivity().setResult(Activity.RESULT_OK, pickIntent);
                mapHost.finishActivity();
            }
        }
    }
}
