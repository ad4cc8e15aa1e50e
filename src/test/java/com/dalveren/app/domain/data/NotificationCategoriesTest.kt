package com.dalveren.app.domain.data

import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.protocol.action.ResponseCommon
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationCategoriesTest {

    @Test
    fun fillUserInfoTakesIdAndTokenOfTheLoginResponse() {
        val builder = ResponseCommon.Builder()
        builder.userid = 42L
        builder.token = "tok"
        val userInfo = UserInfo()

        NotificationCategories.fillUserInfo(builder.build(), userInfo)

        assertEquals(42L, userInfo.userId)
        assertEquals("tok", userInfo.token)
    }

    @Test
    fun anAbsentServerTimeGivesNoOffset() {
        assertEquals(0, NotificationCategories.computeOffset(null, 1000))
        assertEquals(-40, NotificationCategories.computeOffset(960, 1000))
    }
}
