/*
 * Base view model whose LiveData fields carry title, dismiss, loading, toast, navigation,
 * page-action and result signals to whatever observes them, with subclasses reading their launch
 * bundle through handleArguments. The setters use setValue, so they must be called on the main
 * thread.
 */
package com.dalveren.dalnezo.common.ui.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.common.ui.model.LoadingState
import com.dalveren.dalnezo.common.ui.model.NavigationEvent
import com.dalveren.dalnezo.common.ui.model.PageAction
import com.dalveren.dalnezo.common.ui.model.ResultState

abstract class SppViewModel(app: Application) : AndroidViewModel(app) {

    /* handle arguments */

    abstract fun handleArguments(bundle: Bundle)

    /* top bar */

    val titleLiveData = MutableLiveData<String>()

    /**
     * setValue dispatches to active observers before returning.
     */
    fun setTitle(title: String) {
        titleLiveData.setValue(title)
    }

    /* misc */

    val dismissLiveData = MutableLiveData<Boolean>()

    fun clearDismiss() {
        dismissLiveData.setValue(false)
    }

    /* observe loading */

    val loadingLiveData = MutableLiveData<LoadingState>()

    /**
     * Each loading change is logged with the concrete subclass name, then wrapped in a new
     * LoadingState.
     */
    fun showLoading() {
        SdkUtil.logInfoPrefixed("SppBaseViewModel", "[showLoading] from ${javaClass.name}")
        loadingLiveData.setValue(LoadingState(true))
    }

    fun hideLoading() {
        SdkUtil.logInfoPrefixed("SppBaseViewModel", "[hideLoading] from ${javaClass.name}")
        loadingLiveData.setValue(LoadingState(false))
    }

    /* toast */

    val toastLiveData = MutableLiveData<String>()

    /* make navigation */

    val navigationLiveData = MutableLiveData<NavigationEvent>()

    /* page actions */

    val actionLiveData = MutableLiveData<PageAction>()

    /* set result */

    val resultLiveData = MutableLiveData<ResultState>()
}
