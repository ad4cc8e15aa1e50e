package com.dalveren.dalnezo.auth.safekeyboard

import android.os.SystemClock
import android.view.MotionEvent
import com.dalveren.dalnezo.auth.password.ui.view.PasscodeControlView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecureKeyboardViewTest {

    private class Recorder : PasscodeControlView.CompleteCallback {
        val inputs = mutableListOf<Int>()
        var completed = 0

        override fun onInput(index: Int) {
            inputs.add(index)
        }

        override fun onComplete() {
            completed++
        }
    }

    private fun keyboardFor(passcode: PasscodeControlView): SecureKeyboardView {
        val keyboard = SecureKeyboardView(RuntimeEnvironment.getApplication(), null)
        keyboard.config = SecureKeyboardView.Config().apply {
            mode = 1
            inputField = passcode.passwordField
        }
        return keyboard
    }

    @Test
    fun sixDigitsFromTheKeyboardCompleteThePin() {
        val passcode = PasscodeControlView(RuntimeEnvironment.getApplication())
        val recorder = Recorder()
        passcode.completeCallback = recorder
        val keyboard = keyboardFor(passcode)

        for (digit in "12345") {
            keyboard.onKey(digit.code)
        }
        assertEquals(0, recorder.completed)
        keyboard.onKey('6'.code)

        assertEquals("123456", passcode.password)
        assertEquals(listOf(0, 1, 2, 3, 4, 5), recorder.inputs)
        assertEquals(1, recorder.completed)
    }

    @Test
    fun deleteRemovesTheLastDigitAndTheEmptyKeyTypesNothing() {
        val passcode = PasscodeControlView(RuntimeEnvironment.getApplication())
        val keyboard = keyboardFor(passcode)

        keyboard.onKey('4'.code)
        keyboard.onKey('2'.code)
        keyboard.onKey(SafeKeyboard.KEYCODE_EMPTY)
        keyboard.onKey(SafeKeyboard.KEYCODE_DELETE)
        assertEquals("4", passcode.password)

        keyboard.onKey(SafeKeyboard.KEYCODE_DELETE)
        keyboard.onKey(SafeKeyboard.KEYCODE_DELETE)
        assertEquals("", passcode.password)
    }

    @Test
    fun tapOnTheNumberPadTypesTheKeyUnderTheFinger() {
        val passcode = PasscodeControlView(RuntimeEnvironment.getApplication())
        val keyboard = keyboardFor(passcode)
        val pad = keyboard.numberKeyboard
        pad.layout(0, 0, 300, 400)

        // Second row, middle column of a 3 x 4 grid of 100 x 100 keys is 5.
        val time = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150f, 150f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 150f, 150f, 0))
        // Bottom right is delete.
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 250f, 350f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 250f, 350f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150f, 150f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 150f, 150f, 0))

        assertEquals("5", passcode.password)
    }
}
