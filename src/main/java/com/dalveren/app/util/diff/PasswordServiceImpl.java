package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.PasswordService;

/** The app's PasswordService, registered with ServiceRouter when the app starts. */
public final class PasswordServiceImpl implements PasswordService {
}
