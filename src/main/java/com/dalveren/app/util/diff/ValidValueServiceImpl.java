package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.ValidValueService;

/** The app's ValidValueService, registered with ServiceRouter when the app starts. */
public final class ValidValueServiceImpl implements ValidValueService {
}
