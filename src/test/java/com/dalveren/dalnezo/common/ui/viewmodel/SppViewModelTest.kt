package com.dalveren.dalnezo.common.ui.viewmodel

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SppViewModelTest {

    @Test
    fun loadingTitleAndDismissAreHandedToTheScreenThroughTheirLiveValues() {
        val model = DefaultViewModel(RuntimeEnvironment.getApplication() as Application)

        model.setTitle("Change PIN")
        model.showLoading()
        assertEquals(true, model.loadingLiveData.value?.showLoading)
        model.hideLoading()
        model.clearDismiss()

        assertEquals("Change PIN", model.titleLiveData.value)
        assertEquals(false, model.loadingLiveData.value?.showLoading)
        assertEquals(false, model.dismissLiveData.value)
    }
}
