package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.FileStorageService;

/** The app's FileStorageService, registered with ServiceRouter when the app starts. */
public final class FileStorageServiceImpl implements FileStorageService {
}
