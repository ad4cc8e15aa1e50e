package com.dalveren.app.util.diff;

import com.ixbevo.merge_common.services.FileService;

/** The app's FileService, registered with ServiceRouter when the app starts. */
public final class FileServiceImpl implements FileService {
}
