package com.dalveren.app.ui.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.dalveren.addon.permissions.proto.PermissionResponse

/**
 * How far the app reaches into the user's photos and videos on Android 13 and later, where the media
 * types have no single runtime permission: all of them, only the items the user picked (Android 14),
 * or none.
 */
enum class PermissionState {
    FULL,
    PARTIAL,
    DENIED;

    fun toAdditionInfo(): PermissionResponse.AdditionInfo = when (this) {
        FULL -> PermissionResponse.AdditionInfo.FULL_ACCESS
        PARTIAL -> PermissionResponse.AdditionInfo.PARTIAL_ACCESS
        DENIED -> PermissionResponse.AdditionInfo.DENIED
    }

    companion object {
        private const val READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES"
        private const val READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO"
        private const val READ_MEDIA_VISUAL_USER_SELECTED =
            "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"

        /** The permission types whose reach [resolve] can tell. */
        @JvmField
        val canHandlePermissions = setOf("storage", "gallery", "read_image", "read_video")

        /**
         * read_image needs the images permission, read_video the video one, storage and gallery
         * both. Without them, the partial grant of Android 14 gives PARTIAL.
         */
        @JvmStatic
        fun resolve(context: Context, type: String): PermissionState {
            val needed = when (type) {
                "read_image" -> listOf(READ_MEDIA_IMAGES)
                "read_video" -> listOf(READ_MEDIA_VIDEO)
                else -> listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
            }
            if (needed.all { isGranted(context, it) }) {
                return FULL
            }
            if (Build.VERSION.SDK_INT >= 34 && isGranted(context, READ_MEDIA_VISUAL_USER_SELECTED)) {
                return PARTIAL
            }
            return DENIED
        }

        private fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
