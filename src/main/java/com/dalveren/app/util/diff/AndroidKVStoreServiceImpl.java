package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.AndroidKVStoreService;

/** The app's AndroidKVStoreService, registered with ServiceRouter when the app starts. */
public final class AndroidKVStoreServiceImpl implements AndroidKVStoreService {
}
