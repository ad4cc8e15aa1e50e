/*
 * Shared Kotlin Function0 that builds a new instance of the imported service implementation on
 * each invoke, so only the supplier is a singleton.
 */
package com.dalveren.app.application;

import com.dalveren.app.serviceimpl.TongdunServiceImpl;

import kotlin.jvm.functions.Function0;

public final class ServiceImplSupplierB implements Function0 {
    public static final ServiceImplSupplierB INSTANCE = new ServiceImplSupplierB();

    @Override
    public final Object invoke() {
        ShopeeApplication shopeeApplication = ShopeeApplication.instance;
        return new TongdunServiceImpl();
    }
}
