package com.dalveren.app.data.store.setting

import com.dalveren.app.data.store.SettingConfigStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CoinMultiplierTest {

    @After
    fun resetConfig() {
        SettingConfigStore.getInstance().saveConfig(null)
    }

    @Test
    fun coinAmountsAreScaledDownByTheConfiguredMultiplier() {
        val store = SettingConfigStore.getInstance()
        store.saveConfig("{\"coin_multiplier\": 100000}")

        assertEquals("12", store.coinMultiplier().value(1_200_000))
        assertEquals("0.5", store.coinMultiplier().value(50_000))
    }

    @Test
    fun withoutAMultiplierTheAmountIsShownAsIs() {
        assertEquals("250", SettingConfigStore.getInstance().coinMultiplier().value(250))
    }

    @Test
    fun aMultiplierThatIsNotPositiveGivesNoValue() {
        SettingConfigStore.getInstance().saveConfig("{\"coin_multiplier\": 0}")

        assertNull(SettingConfigStore.getInstance().coinMultiplier().value(250))
    }
}
