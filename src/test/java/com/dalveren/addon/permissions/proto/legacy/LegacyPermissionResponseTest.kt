package com.dalveren.addon.permissions.proto.legacy

import com.dalveren.addon.permissions.proto.PermissionResponse
import com.dalveren.addon.permissions.proto.PermissionResponse.AdditionInfo
import com.dalveren.addon.permissions.proto.PermissionResponse.PermissionResultItem
import com.dalveren.addon.permissions.proto.PermissionResponse.PermissionStatus
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class LegacyPermissionResponseTest {

    private fun json(response: LegacyPermissionResponse) = JsonParser.parseString(Gson().toJson(response)).asJsonObject

    @Test
    fun answerCarriesGrantsStatusesAndTheTapAction() {
        val response = PermissionResponse(
            results = listOf(
                PermissionResultItem(PermissionStatus.GRANTED, AdditionInfo.NO_INFO),
                PermissionResultItem(PermissionStatus.PERMANENTLY_DENIED, AdditionInfo.NO_INFO),
            ),
            tapAction = PopupTapAction.SETTINGS,
        )

        val legacy = json(LegacyPermissionResponse.fromPermissionResult(response))

        assertEquals(1, legacy["status"].asInt)
        assertEquals(0, legacy["error"].asInt)
        assertEquals("[true,false]", legacy["resultList"].toString())
        assertEquals("[1,2]", legacy["authorizationStatuses"].toString())
        assertEquals(PopupTapAction.SETTINGS.ordinal, legacy["popupTapAction"].asInt)
        assertEquals("[true,false]", legacy["data"].asJsonObject["resultList"].toString())
    }

    @Test
    fun errorHasNoResultsAndNoTapAction() {
        val legacy = json(LegacyPermissionResponse.createError("no activity"))

        assertEquals(0, legacy["status"].asInt)
        assertEquals(1, legacy["error"].asInt)
        assertEquals("no activity", legacy["errorMessage"].asString)
        assertEquals(PopupTapAction.NONE.ordinal, legacy["popupTapAction"].asInt)
        assertEquals("[]", legacy["resultList"].toString())
    }
}
