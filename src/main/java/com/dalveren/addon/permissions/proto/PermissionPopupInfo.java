/*
 * Gson-mapped description of a permission popup: the permission names, the text shown in the popup
 * and a background location disclosure text.
 */
package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PermissionPopupInfo {

    /**
     * Takes an untyped List, so the element type is not checked at compile time; the next
     * constructor takes the same values with the arguments in reverse order.
     */
    public PermissionPopupInfo(String popupText, List permissionList) {
        this.popupText = popupText;
        this.permissionList = permissionList;
    }

    public PermissionPopupInfo(List<String> permissionList, String popupText) {
        this.permissionList = permissionList;
        this.popupText = popupText;
    }

    /**
     * Leaves popupText null.
     */
    public PermissionPopupInfo(List<String> permissionList) {
        this.permissionList = permissionList;
        this.popupText = null;
    }

    @SerializedName("popupText")
    private final String popupText;

    /**
     * No constructor sets this field, so an instance built in code returns null from its getter.
     */
    @SerializedName("backgroundLocationDisclosureText")
    private final String backgroundLocationDisclosureText = null;

    @SerializedName("permissionList")
    private final List<String> permissionList;

    /**
     * Returns false for a null or empty list.
     */
    public final boolean hasPermissions() {
        List<String> list = this.permissionList;
        return list != null && !list.isEmpty();
    }

    public final String getBackgroundLocationDisclosureText() {
        return backgroundLocationDisclosureText;
    }

    public final List<String> getPermissionList() {
        return permissionList;
    }

    public final String getPopupText() {
        return popupText;
    }
}
