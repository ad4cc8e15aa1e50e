package com.dalveren.app.network.http.data;

import java.util.List;

/** An ask for the notification folders' previews: the ids of the folders asked for. */
public final class ActionGetFolderPreview {
    public final List<Integer> folderIds;

    public ActionGetFolderPreview(List<Integer> folderIds) {
        this.folderIds = folderIds;
    }
}
