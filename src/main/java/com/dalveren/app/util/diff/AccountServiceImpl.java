package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.AccountService;

/** The app's AccountService, registered with ServiceRouter when the app starts. */
public final class AccountServiceImpl implements AccountService {
}
