package com.dalveren.app.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogClickHandlerTest {
    @Test
    fun positiveClickDismissesThenCallsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = AlertDialog.Builder(activity).setMessage("m").show()
        val calls = mutableListOf<String>()
        val callback = object : DialogHelper.DialogCallback {
            override fun onPositive() {
                calls.add(if (dialog.isShowing) "positive while showing" else "positive")
            }

            override fun onNegative() {
                calls.add("negative")
            }
        }
        DialogClickHandler(callback, 0).onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("positive"), calls)
    }

    @Test
    fun positiveClickWithoutCallbackOnlyDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = AlertDialog.Builder(activity).setMessage("m").show()
        DialogClickHandler(null, 0).onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        assertFalse(dialog.isShowing)
    }
}
