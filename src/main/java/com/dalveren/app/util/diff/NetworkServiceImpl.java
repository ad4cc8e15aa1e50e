package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.NetworkService;

/** The app's NetworkService, registered with ServiceRouter when the app starts. */
public final class NetworkServiceImpl implements NetworkService {
}
