/*
 * Gson-mapped response with a single integer status, serialized as status next to whatever
 * BaseResponse2 adds; it has no getter.
 */
package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class PermissionStatusResponse extends BaseResponse2 {

    public PermissionStatusResponse(int status) {
        this.status = status;
    }

    @SerializedName("status")
    private final int status;
}
