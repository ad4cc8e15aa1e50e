/*
 * Runs one of three captured actions chosen by kind, casting target, param and extra per kind.
 * Kind 0 ends the view model's loading state and publishes a LoginResult built from an error code
 * and message. LinkShopeeViewModel posts it this way after a failed Shopee log-in. Kind 1 scrolls
 * a ReactViewPager to a position, then repeats that scroll 200 ms later through the given Handler.
 * Any other kind stores image data in the EndRetriverCache singleton under the type in param.
 */
package com.renreren.login.ui.activity

import android.os.Handler
import com.renreren.login.model.LoginResult
import com.dalveren.sz.bizcommon.rn.viewpage2.widget.ReactViewPager
import com.dalveren.sz.endpoint.endpointservice.EndPointRequester
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData

class ActionRunnable : Runnable {
    @JvmField
    val target: Any?
    @JvmField
    val param: Int
    @JvmField
    val extra: Any?
    // Selects which captured action this runnable performs.
    @JvmField
    val kind: Int

    constructor(target: Any?, param: Int, extra: Any?, kind: Int) {
        this.target = target
        this.param = param
        this.extra = extra
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                val vm = target!! as LinkShopeeViewModel
                // LiveData.setValue must run on the main thread, and loading is cleared before the
                // result is published.
                vm.loginStateLiveData.setValue(false)
                val error = param
                val msg = extra!! as String
                vm.loginResultLiveData.setValue(
                    LoginResult(
                        error,
                        msg
                    )
                )
            }
            1 -> {
                val adapter = target!! as ReactViewPager
                val pos = param
                val post = extra!! as Handler
                adapter.scrollToPosition(pos)
                post.postDelayed({
                    adapter.scrollToPosition(pos)
                }, 200L)
            }
            else -> {
                val auth = target!! as EndPointRequester.FetchListener
                val type = param
                val data = extra as MMSImgData?
                try {
                    EndRetriverCache.getInstance().updateMemoryData(type, data)
                } catch (e: Throwable) {
                    e.toString()
                    androidx.appcompat.d.F()
                }
            }
        }
    }
}
