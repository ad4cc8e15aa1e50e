/*
 * Wraps one h instance so it can be passed anywhere a Connector.Payload is expected.
 */
package com.dalveren.app.util.datapoint.location;

import com.google.android.play.core.splitinstall.testing.h;
import com.dalveren.intercomprotocol.Connector;

public final class SplitInstallHolder implements Connector.Payload {

    public final h manager;

    public SplitInstallHolder(h manager) {
        this.manager = manager;
    }

}
