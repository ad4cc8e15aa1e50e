package com.dalveren.app.application;

import com.ixbevo.merge_common.services.LaunchAdToolsService;

/** The app's launch ad tools service, registered with ServiceRouter when the app starts. */
public final class LaunchAdToolsServiceImpl implements LaunchAdToolsService {
}
