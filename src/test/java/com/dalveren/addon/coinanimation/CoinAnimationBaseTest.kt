package com.dalveren.addon.coinanimation

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.dalveren.addon.coinanimation.impl.CoinAnimationFormatter
import com.dalveren.addon.coinanimation.proto.CoinAnimationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoinAnimationBaseTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private val provider = object : CoinAnimationBase(CoinAnimationFormatter(object : CoinAnimationFormatter.Converter {
        override fun convertCoins(amount: Long): String? = if (amount >= 1000) "${amount / 1000}k" else null
    })) {}

    @Test
    fun showsTheFormattedAmountsThenRemovesTheLabelAndCallsBack() {
        var ended = 0
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val before = content.childCount

        provider.showAnimation(activity, 5, 2000, object : CoinAnimationProvider.Callback {
            override fun onAnimationEnd() {
                ended++
            }
        })

        val label = content.getChildAt(before) as TextView
        assertEquals("+5\n2k", label.text.toString())
        assertEquals(0, ended)

        ShadowLooper.idleMainLooper(CoinAnimationBase.DURATION_MS + 100, TimeUnit.MILLISECONDS)
        assertEquals(1, ended)
        assertEquals(before, content.childCount)
    }

    @Test
    fun onlyAPositiveNumberOfCoinsIsValid() {
        assertTrue(CoinAnimationRequest(0, 10).hasInvalidCoins())
        assertTrue(CoinAnimationRequest(-1, 10).hasInvalidCoins())
        assertFalse(CoinAnimationRequest(1, 10).hasInvalidCoins())
    }
}
