/*
 * Click listener that closes the map picker by asking its host to finish its activity.
 */
package com.dalveren.app.ui.maps;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final MapLocationHost host;

    public CloseClickListener(MapLocationHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.finishActivity();
    }
}
