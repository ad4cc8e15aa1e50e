/*
 * Flattens a permission result into the older JSON shape. That shape holds numeric status and
 * error flags, the per-permission booleans, the authorization statuses and the tap action as its
 * enum ordinal. Success responses copy their values from a PermissionResponse, and error responses
 * carry a message with empty lists.
 */
package com.dalveren.addon.permissions.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.permissions.proto.PermissionResponse;
import com.dalveren.addon.permissions.proto.PermissionResultData;
import com.dalveren.addon.permissions.proto.PopupTapAction;

import java.util.Collections;
import java.util.List;

public final class LegacyPermissionResponse {

    public static LegacyPermissionResponse fromPermissionResult(PermissionResponse permissionResult) {
        return new LegacyPermissionResponse(permissionResult);
    }

    /**
     * Error shape: status 0, error 1, empty result and status lists, and the ordinal of NONE as
     * the tap action.
     */
    public static LegacyPermissionResponse createError(String errorMessage) {
        return new LegacyPermissionResponse(
                0,
                1,
                Collections.emptyList(),
                errorMessage,
                Collections.emptyList(),
                PopupTapAction.NONE.ordinal());
    }

    /**
     * Success shape: status 1, error 0 and a null message; permissionResponse and its data must be
     * non-null, because authorizationStatuses is read from the data.
     */
    public LegacyPermissionResponse(PermissionResponse permissionResponse) {
        status = 1;
        error = 0;
        resultList = permissionResponse.getResultList();
        popupTapAction = permissionResponse.getTapAction().ordinal();
        data = permissionResponse.getData();
        errorMessage = null;
        authorizationStatuses = data.getAuthorizationStatuses();
    }

    /**
     * Builds a new PermissionResultData from the same lists and tap action, with null as its last
     * argument, so the nested data matches the top-level fields.
     */
    public LegacyPermissionResponse(
            int status, int error, List<Boolean> resultList, String errorMessage, List<Integer> authorizationStatuses,
            int popupTapAction) {
        this.status = status;
        this.error = error;
        this.resultList = resultList;
        this.popupTapAction = popupTapAction;
        this.data = new PermissionResultData(resultList, authorizationStatuses, popupTapAction, null);
        this.errorMessage = errorMessage;
        this.authorizationStatuses = authorizationStatuses;
    }

    @SerializedName("status")
    private final int status;

    @SerializedName("error")
    private final int error;

    @SerializedName("resultList")
    private final List<Boolean> resultList;

    /**
     * Stored as an ordinal, so reordering the PopupTapAction constants changes the numbers
     * written.
     */
    @SerializedName("popupTapAction")
    private final int popupTapAction;

    @SerializedName("errorMessage")
    private final String errorMessage;

    @SerializedName("data")
    private final PermissionResultData data;

    @SerializedName("authorizationStatuses")
    private final List<Integer> authorizationStatuses;

}
