/*
 * Adapts one untyped target to six callback interfaces, each method casting target to the type
 * that its event needs and passing the event on. A drop-down item click opens a previewed file, a
 * card-operation response or a contact-pick result resolves a stored promise, and a LiveData error
 * opens an exception page. A task runs an action when its condition holds, and run reports a cache
 * removal on a promise. The interface a caller invokes decides which cast is made, so a given
 * target only fits the roles whose casts it passes.
 */
package com.google.android.datatransport.runtime.scheduling.persistence

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import androidx.lifecycle.Observer
import com.facebook.react.bridge.Promise
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.bridge.react.ContactPickerReactModule
import com.dalveren.addon.contactpicker.proto.PickContactData
import com.dalveren.addon.contactpicker.proto.PickContactResult
import com.dalveren.app.react.modules.app.LRUCache.LRUCacheModule
import com.dalveren.app.ui.actionbar.DropDownMenu
import com.dalveren.app.ui.filepreview.FilePreviewView
import com.dalveren.app.util.tcp.TcpConditionalAction
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinExceptionHandler
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterFragment
import com.dalveren.threadpool.TaskWorker
import io.reactivex.functions.Action

/**
 * Each callback casts target to the type it expects. A target of another type throws
 * ClassCastException. (The event-store cursor function, the player listener event, the display
 * listener and the crash-report continuation were copies of code that the served datatransport,
 * ExoPlayer and Crashlytics hold; no file of the program uses them, so they are dropped.)
 */
internal class m(private val target: Any) : BcaOperation.Callback<BaseModel>,
    ContactPicker.ResultCallback<PickContactResult>, Action, DropDownMenu.OnItemClickListener,
    TaskWorker<Unit>, Observer<Any?> {
    override fun onItemClick(viewId: Int, customItemClick: Any?) {
        target as FilePreviewView
        // 900: open the previewed file, or its URI when there is no file
        if (viewId == 900) {
            val p = target.presenter
            val attachment = p.file
            // A stored file takes precedence and its path is opened with true; only when there is
            // no file is the URI's string form opened, with false.
            if (attachment != null) {
                p.controller.openInOtherApp(p.view.context, attachment.path, true)
            } else if (p.uri != null) {
                p.controller.openInOtherApp(p.view.context, p.uri!!.toString(), false)
            }
        }
    }

    override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
        val module = target as BridgeHandler<*, BcaFlazzResponse<out BaseModel>>
        // When webPromise is null the response is dropped without error.
        module.webPromise?.resolve(response)
    }

    override fun onChanged(o: Any?) {
        target as ChangePinReEnterFragment
        val exceptionBean = o as ExceptionBean?
        if (exceptionBean != null) {
            PasswordManager.Holder.INSTANCE.toExceptionPage(target.activity, exceptionBean,
                ChangePinExceptionHandler())
            // finish is skipped when activity is null or already finishing, so an activity that is
            // being torn down is not finished again.
            if (target.activity?.isFinishing == false) {
                target.activity?.finish()
            }
            return
        }
    }

    override fun onDoTask() {
        val tcpAction = target as TcpConditionalAction
        // The condition lambda is evaluated on every task run, and the action runs only when it
        // returns true.
        if (tcpAction.condition.invoke()) {
            tcpAction.action.invoke()
        }
    }

    override fun onResult(response: PickContactResult) {
        target as ContactPickerReactModule
        // Both outcomes resolve the promise rather than reject it, wrapping either the contact
        // data or the error code with an empty message. Clearing the promise afterwards means a
        // later result finds null and does nothing. Results of any other type leave the promise in
        // place.
        if (response is PickContactResult.Success) {
            target.promise?.resolve(DataResponse.success(PickContactData(response.name, response.phone)))
            target.promise = null
        } else if (response is PickContactResult.Failure) {
            target.promise?.resolve(DataResponse.error(response.errorCode, ""))
            target.promise = null
        }
    }

    override fun run() {
        // Here target must itself be the Promise, which is passed straight on.
        LRUCacheModule.notifyRemoveSuccess(target as Promise)
    }
}
