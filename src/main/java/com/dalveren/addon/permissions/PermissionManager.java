package com.dalveren.addon.permissions;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import com.dalveren.addon.permissions.proto.PermissionListRequest;
import com.dalveren.addon.permissions.proto.PermissionPopupInfo;
import com.dalveren.addon.permissions.proto.PermissionResponse;
import com.dalveren.addon.permissions.proto.PopupTapAction;

/**
 * Permission manager interface.
 *
 * requestPermissions: requests the permissions of a permission list.
 *
 * showPopup: shows the popup directly from the PermissionPopupInfo model.
 */
public interface PermissionManager {

    /**
     * Permission outcomes are delivered only through this callback: a single response, or a list
     * with the popup tap action.
     */
    interface PermissionResultCallback {

        void onResult(@NotNull PermissionResponse response);

        /**
         * @param data           - the perm req data
         * @param popupTapAction - the pop up tap action
         */
        void onResultList(List<Boolean> data, @NotNull PopupTapAction popupTapAction);
    }

    /**
     * Builds a PermissionManager for a given context. The result must never be null.
     */
    interface PermissionManagerFactory {
        @NotNull
        PermissionManager create(@NotNull Context context);
    }

    @NotNull
    AdapterToggle getFactory();

    /**
     * Takes the context the manager works with. The contract puts no limit on how often it is
     * called.
     */
    void create(@NotNull Context context);

    void requestPermissions(@NotNull Context context, @NotNull PermissionListRequest permissionListRequest,
            PermissionResultCallback callback);

    /**
     * Call this method when the permissions response has been received.
     *
     * @param activity     the current activity from which request was made
     * @param requestCode  request code for the permission requested
     * @param grantResults results for the corresponding permissions which was requested.
     */
    void onRequestPermissionsResult(@NotNull Activity activity, int requestCode, @NotNull int[] grantResults);

    /**
     * Use this method to show the popup
     *
     * @param activity  the current activity from which request was made
     * @param popupInfo the information about the popup to be shown
     * @param callback  correspond Callback
     */
    void showPopup(@NotNull Activity activity, @NotNull PermissionPopupInfo popupInfo,
            @NotNull PermissionResultCallback callback);

    /**
     * The permission string is not annotated, so a null argument is not ruled out here.
     */
    PermissionAction checkPermission(String permission);

}
