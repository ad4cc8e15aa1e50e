package com.dalveren.app.application;

import com.ixbevo.merge_common.services.IPurchase;

/** The app's purchase service, registered with ServiceRouter when the app starts. */
public final class PurchaseServiceImpl implements IPurchase {
}
