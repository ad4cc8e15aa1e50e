/*
 * Permission callback that ignores every result, used for requests whose outcome needs no
 * handling, such as the popup PushPermissionCallback shows.
 */
package com.dalveren.app.ui.home

import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.proto.PermissionResponse
import com.dalveren.addon.permissions.proto.PopupTapAction

class EmptyPermissionCallback : PermissionManager.PermissionResultCallback {
    override fun onResult(response: PermissionResponse) {}
    override fun onResultList(resultList: List<Boolean>?, tapAction: PopupTapAction) {}
}
