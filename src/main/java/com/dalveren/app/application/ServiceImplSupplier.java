/*
 * Shared Kotlin Function0 that builds a new FingerprintServiceImpl on each invoke, so only the
 * supplier is a singleton.
 */
package com.dalveren.app.application;

import com.dalveren.app.serviceimpl.FingerprintServiceImpl;

import kotlin.jvm.functions.Function0;

public final class ServiceImplSupplier implements Function0 {
    public static final ServiceImplSupplier INSTANCE = new ServiceImplSupplier();

    @Override
    public final Object invoke() {
        ShopeeApplication shopeeApplication = ShopeeApplication.instance;
        return new FingerprintServiceImpl();
    }
}
