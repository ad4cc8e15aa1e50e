package com.dalveren.app.ext

import com.dalveren.protocol.action.Notification
import org.junit.Assert.assertEquals
import org.junit.Test

class ActionCategoryUtilsTest {
    private fun noti(data: String?) = Notification.Builder().custom_data(data).build()

    @Test
    fun categoryComesFromTheCustomData() {
        assertEquals(3, ActionCategoryUtils.getCategory(noti("{\"action_cate\":3}")))
    }

    @Test
    fun missingOrBrokenDataGivesMinusOne() {
        assertEquals(-1, ActionCategoryUtils.getCategory(noti(null)))
        assertEquals(-1, ActionCategoryUtils.getCategory(noti("{\"other\":1}")))
        assertEquals(-1, ActionCategoryUtils.getCategory(noti("not json")))
    }
}
