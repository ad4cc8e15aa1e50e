package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.AttributesService;

/** The app's AttributesService, registered with ServiceRouter when the app starts. */
public final class AttributesServiceImpl implements AttributesService {
}
