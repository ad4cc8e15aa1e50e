package com.dalveren.addons.sspauthsdk.impl;

import androidx.core.view.v0;

import com.dalveren.addons.sspauthsdk.SspAuthBasePackage;

public final class SspAuthPackageImpl extends SspAuthBasePackage {
    public SspAuthPackageImpl() {
        // Each package instance gets its own new v0 as host.
        super(new v0());
    }
}
