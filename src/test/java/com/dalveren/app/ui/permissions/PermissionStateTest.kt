package com.dalveren.app.ui.permissions

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.dalveren.addon.permissions.proto.PermissionResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionStateTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun imagesGrantedGiveFullReachForImagesOnly() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        assertEquals(PermissionState.FULL, PermissionState.resolve(app, "read_image"))
        // storage and gallery need the video permission as well
        assertEquals(PermissionState.DENIED, PermissionState.resolve(app, "gallery"))
    }

    @Test
    fun userSelectedGrantGivesPartialReach() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
        val state = PermissionState.resolve(app, "storage")
        assertEquals(PermissionState.PARTIAL, state)
        assertEquals(PermissionResponse.AdditionInfo.PARTIAL_ACCESS, state.toAdditionInfo())
    }

    @Test
    fun nothingGrantedIsDenied() {
        assertEquals(PermissionState.DENIED, PermissionState.resolve(app, "read_video"))
    }
}
