/*
 * Callable whose type code selects what call() returns: code 0 builds a new
 * DefaultAptLogModuleApi, and any other code returns the data directory from PathUtils.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.aptlog.DefaultAptLogModuleApi;

import java.util.concurrent.Callable;

import org.chromium.base.PathUtils;

public final class AptLogPathFactory implements Callable {
    public static final AptLogPathFactory APT_LOG = new AptLogPathFactory(0);
    public static final AptLogPathFactory PATH = new AptLogPathFactory(1);

    public final int type;

    public AptLogPathFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return new DefaultAptLogModuleApi();
            // Any code other than 0 lands here, not only 1.
            default:
                return PathUtils.getDataDirectory();
        }
    }
}
