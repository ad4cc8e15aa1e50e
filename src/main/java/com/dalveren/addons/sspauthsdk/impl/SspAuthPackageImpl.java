package com.dalveren.addons.sspauthsdk.impl;

import com.dalveren.addons.sspauthsdk.SspAuthHost;

import com.dalveren.addons.sspauthsdk.SspAuthBasePackage;

public final class SspAuthPackageImpl extends SspAuthBasePackage {
    public SspAuthPackageImpl() {
        // Each package instance gets its own host; the host declares nothing to implement.
        super(new SspAuthHost() {
        });
    }
}
