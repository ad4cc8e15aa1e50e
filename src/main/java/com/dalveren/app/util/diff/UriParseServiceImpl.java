package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.UriParseService;

/** The app's UriParseService, registered with ServiceRouter when the app starts. */
public final class UriParseServiceImpl implements UriParseService {
}
