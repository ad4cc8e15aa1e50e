package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.GsonService;

/** The app's GsonService, registered with ServiceRouter when the app starts. */
public final class GsonServiceImpl implements GsonService {
}
