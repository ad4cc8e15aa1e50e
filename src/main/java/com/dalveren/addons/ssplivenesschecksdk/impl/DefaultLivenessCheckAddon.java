/*
 * Deprecated concrete addon that builds itself with the default provider, so it needs no
 * arguments.
 */
package com.dalveren.addons.ssplivenesschecksdk.impl;

import com.dalveren.addons.ssplivenesschecksdk.LivenessCheckAddon;

@Deprecated
public final class DefaultLivenessCheckAddon extends LivenessCheckAddon {
    public DefaultLivenessCheckAddon() {
        super(new DefaultLivenessCheckProvider());
    }
}
