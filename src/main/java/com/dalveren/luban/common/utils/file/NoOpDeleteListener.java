/*
 * FileCopyListener that ignores overwrite notifications, for callers that need no reaction.
 */
package com.dalveren.luban.common.utils.file;

public final class NoOpDeleteListener implements FileUtils2.FileCopyListener {

    @Override
    public final void onOverwrite() {

    }
}
