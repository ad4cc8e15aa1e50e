package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.UiService;

/** The app's UiService, registered with ServiceRouter when the app starts. */
public final class UiServiceImpl implements UiService {
}
