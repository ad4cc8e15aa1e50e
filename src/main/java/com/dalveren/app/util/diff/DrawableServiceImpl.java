package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.DrawableService;

/** The app's DrawableService, registered with ServiceRouter when the app starts. */
public final class DrawableServiceImpl implements DrawableService {
}
