/*
 * Click listener for retrying location: it clears the host's userSelectedLocation flag first and
 * then calls retryLocate, so the retry starts with the flag unset.
 */
package com.dalveren.app.ui.maps;

import android.view.View;

public final class RetryLocateClickListener implements View.OnClickListener {

    public final MapLocationHost host;

    public RetryLocateClickListener(MapLocationHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        MapLocationHost mapHost = this.host;
        mapHost.userSelectedLocation = false;
        mapHost.retryLocate();
    }

}
