package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data part of a permission answer: per asked permission whether it is granted and its
 * authorization status number, the popup tap action's ordinal, and the extra per-permission info
 * numbers (null when there are none).
 */
public final class PermissionResultData {

    public PermissionResultData(List<Boolean> resultList, List<Integer> authorizationStatuses, int popupTapAction,
            List<Integer> additionInfos) {
        this.resultList = resultList;
        this.authorizationStatuses = authorizationStatuses;
        this.popupTapAction = popupTapAction;
        this.additionInfos = additionInfos;
    }

    @SerializedName("resultList")
    private final List<Boolean> resultList;

    @SerializedName("authorizationStatuses")
    private final List<Integer> authorizationStatuses;

    @SerializedName("popupTapAction")
    private final int popupTapAction;

    @SerializedName("additionInfos")
    private final List<Integer> additionInfos;

    public List<Integer> getAuthorizationStatuses() {
        return authorizationStatuses;
    }
}
