/*
 * Gson-mapped request that carries the permission names to ask for, serialized under the key
 * permissionList.
 */
package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PermissionListRequest {

    public PermissionListRequest(List<String> permissionList) {
        this.permissionList = permissionList;
    }

    @SerializedName("permissionList")
    private final List<String> permissionList;

    /**
     * Returns false when the list is null or empty, so a caller can skip a request that has
     * nothing to ask.
     */
    public final boolean hasPermissions() {
        List<String> list = this.permissionList;
        return list != null && !list.isEmpty();
    }

    public final List<String> getPermissionList() {
        return permissionList;
    }
}
