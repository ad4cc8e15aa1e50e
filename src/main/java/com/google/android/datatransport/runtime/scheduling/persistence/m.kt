package com.google.android.datatransport.runtime.scheduling.persistence

import com.dalveren.addon.bcaflazz.proto.BaseModel
import com.dalveren.addon.bcaflazz.proto.BcaOperation
import com.dalveren.addon.bcaflazz.proto.BcaFlazzResponse
import com.dalveren.web.sdk.bridge.internal.BridgeHandler
import android.database.Cursor
import android.view.Display
import androidx.lifecycle.Observer
import com.facebook.react.bridge.Promise
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.b0
import com.google.firebase.crashlytics.internal.common.l0
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.bridge.react.ContactPickerReactModule
import com.dalveren.addon.contactpicker.proto.PickContactData
import com.dalveren.addon.contactpicker.proto.PickContactResult
import com.dalveren.app.react.modules.app.LRUCache.LRUCacheModule
import com.dalveren.app.ui.actionbar.ActionMenu
import com.dalveren.app.ui.filepreview.FilePreviewView
import com.dalveren.app.util.tcp.TcpConditionalAction
import com.dalveren.dalnezo.auth.password.PasswordManager
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinExceptionHandler
import com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterFragment
import com.dalveren.threadpool.TaskWorker
import io.reactivex.functions.Action
import java.util.Objects

/**
 * Each callback casts target to the type it expects. A target of another type throws
 * ClassCastException.
 */
internal class m(private val target: Any) : a0.a<Any?, Any?>,
    com.google.android.exoplayer2.util.n.a_2<Any?>, com.google.android.exoplayer2.video.j.b.a,
    Continuation<Any?, Any?>, BcaOperation.Callback<BaseModel>,
    ContactPicker.ResultCallback<PickContactResult>, Action, ActionMenu.OnItemClickListener,
    TaskWorker<Unit>, Observer<Any?> {
    override fun onItemClick(viewId: Int, customItemClick: Any?) {
        target as FilePreviewView
        // 900: open the previewed file, or its URI when there is no file
        if (viewId == 900) {
            val p = target.presenter
            val attachment = p.file
            // A file wins over a URI when both are set. With neither set, the click does nothing.
            if (attachment != null) {
                p.previewer.openFile(p.view.context, attachment)
            } else if (p.uri != null) {
                p.previewer.openUri(p.view.context, p.uri!!)
            }
        }
    }

    override fun b(display: Display?) {
        val frameHelper = target as com.google.android.exoplayer2.video.j

        if (display != null) {
            val unadjustedFrameRate = display.refreshRate.toDouble()
            // For example, 60 Hz gives 16666666 ns per frame.
            val candidateFrameTimeNs = (1_000_000_000.0 / unadjustedFrameRate).toLong()

            frameHelper.k = candidateFrameTimeNs
            // l is 80% of k. At 60 Hz that is 13333332.
            frameHelper.l = candidateFrameTimeNs * 80 / 100
        } else {
            com.google.android.exoplayer2.util.o.g()
            // We don't know the VSYNC offset if the display is unknown. Turns off
            // the VSYNC offset.
            frameHelper.k = -9223372036854775807L
            frameHelper.l = -9223372036854775807L
        }
    }

    override fun onResponse(response: BcaFlazzResponse<out BaseModel>) {
        val module = target as BridgeHandler<*, BcaFlazzResponse<out BaseModel>>
        // With no webPromise, the response is dropped.
        module.webPromise?.resolve(response)
    }

    override fun onChanged(o: Any?) {
        target as ChangePinReEnterFragment
        val exceptionBean = o as ExceptionBean?
        if (exceptionBean != null) {
            PasswordManager.Holder.INSTANCE.toExceptionPage(target.activity, exceptionBean,
                ChangePinExceptionHandler())
            // finish is skipped when the activity is null or already finishing.
            if (target.activity?.isFinishing == false) {
                target.activity?.finish()
            }
            return
        }
    }

    override fun invoke(listener: Any?) {
        val holder = target as com.google.android.exoplayer2.k0.b
        (listener as com.google.android.exoplayer2.w1.b_2).N(holder.`this$0`.L)
    }

    override fun onDoTask() {
        val tcpAction = target as TcpConditionalAction
        // The action runs only when the condition returns true at the time the task runs.
        if (tcpAction.condition.invoke()) {
            tcpAction.action.invoke()
        }
    }

    override fun onResult(response: PickContactResult) {
        target as ContactPickerReactModule
        if (response is PickContactResult.Success) {
            target.promise?.resolve(DataResponse.success(PickContactData(response.name, response.phone)))
            // The promise is cleared after resolving, so a later result does nothing. Other
            // response types leave it pending.
            target.promise = null
        } else if (response is PickContactResult.Failure) {
            // A failure resolves rather than rejects, with the error code and an empty message.
            target.promise?.resolve(DataResponse.error(response.errorCode, ""))
            target.promise = null
        }
    }

    override fun apply(tElement: Any?): Any? {
        target as a0
        val sessionCursor = tElement as Cursor
        Objects.requireNonNull(target)
        // Column 0 must be an int and column 1 a string. Every row is passed on with
        // MAX_RETRIES_REACHED.
        while (sessionCursor.moveToNext()) {
            val backendNumber = sessionCursor.getInt(0)
            val Session_ID = sessionCursor.getString(1)
            target.q(backendNumber,
                com.google.android.datatransport.runtime.firebase.transport.c.a.MAX_RETRIES_REACHED,
                Session_ID)
        }
        return null
    }

    override fun run() {
        LRUCacheModule.notifyRemoveSuccess(target as Promise)
    }

    override fun then(task: Task<Any?>): Any? {
        val that = target as l0
        val succeeded: Boolean
        Objects.requireNonNull(that)
        if (task.isSuccessful) {
            val result = task.result as b0
            result.c()
            val reportFile = result.b()
            // The path is read whether or not delete succeeds. The outcome does not depend on it.
            if (reportFile.delete()) {
                reportFile.path
            } else {
                reportFile.path
            }
            val reporter = com.google.firebase.crashlytics.luban.a.b.a
            // Errors from the per-id reporting are swallowed, so they cannot turn a successful
            // task into a failure.
            try {
                val sessionId = result.c()
                @Suppress("UNCHECKED_CAST")
                for (id in reporter.c(result) as ArrayList<Long>) {
                    reporter.f(sessionId, id, true, "ok")
                }
            } catch (e: Throwable) {
            }
            succeeded = true
        } else {
            task.exception

            // A null exception or message is reported as "unknown", with id 0.
            val exceptionName = task.exception?.message ?: "unknown"
            com.google.firebase.crashlytics.luban.a.b.a.f("reportsessionfail", 0L, false, exceptionName)
            succeeded = false
        }

        // This is true only when the task succeeded.
        return succeeded
    }
}
