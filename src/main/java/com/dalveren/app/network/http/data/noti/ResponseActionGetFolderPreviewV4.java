package com.dalveren.app.network.http.data.noti;

import com.dalveren.app.network.http.data.BaseResponseV4;
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview;

/** The v4 folder preview answer, whose data is the answer as the folder processor takes it. */
public final class ResponseActionGetFolderPreviewV4 extends BaseResponseV4<ResponseActionGetFolderPreview> {
    public ResponseActionGetFolderPreviewV4(ResponseActionGetFolderPreview legacyResponse) {
        super(legacyResponse);
    }

    public ResponseActionGetFolderPreview getLegacyResponse() {
        return getData();
    }
}
