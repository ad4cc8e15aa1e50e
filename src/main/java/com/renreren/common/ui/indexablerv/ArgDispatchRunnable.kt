/*
 * Runs one of several deferred tasks, chosen by the integer taskType, against an untyped target
 * and argument that run() casts to whatever each branch expects. Branch 0 swaps an
 * IndexableLayout's data rows, rebuilds its index bar and refreshes a country search list. Branch
 * 4 shows or hides a chat bubble window, branch 9 reacts to an S3 transfer state, and the default
 * branch shows a loading overlay. Each other branch makes a single hand-off call. If taskType does
 * not match the runtime types of target and argument, the cast fails with ClassCastException only
 * when run() executes, not when the object is built.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.renreren.common.ui.indexablerv

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renreren.login.ui.activity.CallbackDispatcher3
import com.renreren.login.ui.activity.CountryFilter
import com.renreren.login.ui.activity.LoginAreaCodeActivity
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.services.s3.model.ObjectMetadata
import com.beeasy.renreren.R
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerImplInternal
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.util.Log
import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.base.InteractorExecutor
import com.dalveren.app.react.ReactActivity2
import com.dalveren.app.safemode.SafeModeController
import com.dalveren.app.safemode.domain.model.CrashType
import com.dalveren.livechat.chatcore.ChatCore
import com.dalveren.livechat.chatcore.entity.ChatLocalCacheEntity
import com.dalveren.livechat.chatcore.presenter.ChatBotPresenter
import com.dalveren.livechat.chatcore.util.ChatEventSender
import com.dalveren.livechat.chatcore.util.ChatDisplayUtil
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.fps.FpsMonitor
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.fastjsstack.FastJsStack
import com.dalveren.luban.module.jsframegraph.business.JsFrameGraphTask
import com.dalveren.luban.module.looper.business.monitor.LooperMonitor
import com.dalveren.luban.module.looper.data.ExecutedMessageInfo
import com.dalveren.luban.module.rnblock.business.RNBlockTask
import com.dalveren.mms.mmsgenericuploader.sdkmanager.AttachFileTransferListener
import com.dalveren.mms.mmsgenericuploader.sdkmanager.S3TransferListener
import com.dalveren.mms.mmsgenericuploader.sdkmanager.BaseUploader
import com.dalveren.react.sdk.bridge.modules.app.storage.MMKVAsyncStorageModule
import com.dalveren.sdk.util.SdkLogger
import com.dalveren.dalnezo.auth.biometric.model.param.GetUserAuthMethodResult
import com.dalveren.dalnezo.auth.password.model.param.SetPinResponse
import com.ixbevo.merge_common.ui.loading.LoadingHelper
import com.ixbevo.merge_common.ui.loading.SppLoadingView
import com.ixbevo.network.gateway.api.GatewayCallback
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

/**
 * Runnable that carries out one of several deferred tasks, chosen by [taskType],
 * on the given [target] with the given [argument].
 */
class ArgDispatchRunnable(
    @JvmField val target: Any,
    @JvmField val argument: Any?,
    @JvmField val taskType: Int
) : Runnable {
    override fun run() {
        // Only branch 6 assigns thread. It stays null when no JS queue thread can be found, and
        // sampling is then skipped.
        var thread: Thread? = null
        when(taskType){
            0->{
                target as IndexableLayout
                val data = argument as ArrayList<IndexEntry<IndexableEntity>>
                val mAdapter = target.itemAdapter

                // Old data rows are removed only when the list holds more than the header and
                // footer rows. Example: 2 headers, 1 footer and 3 data rows give 6 - 2 = 4 > 1, so
                // the 3 old rows go; with 3 rows in all (2 headers and 1 footer), 1 - 1 is not > 0
                // and nothing is removed.
                if (mAdapter.dataItems != null && mAdapter.allItems.size - mAdapter.headerItems.size > mAdapter.footerItems.size) {
                    mAdapter.allItems.removeAll(mAdapter.dataItems)
                }
                mAdapter.dataItems = data
                // New rows are inserted right after the header rows, so positions in allItems run
                // headers first, then data.
                mAdapter.allItems.addAll(mAdapter.headerItems.size,data)
                mAdapter.notifyItemsChanged()

                val mLetters = arrayListOf<String>()
                val mIndexBar = target.indexBar
                val showAllLetter = target.showAllLetter
                val datas = target.itemAdapter.allItems
                // The index bar scans the full allItems, header rows included. Each stored letter
                // position is therefore an adapter position: with 2 headers, the first data row
                // maps to 2.
                mIndexBar.items = datas
                mIndexBar.letters.clear()
                mIndexBar.letterPositions.clear()
                if (showAllLetter) {
                    // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList
                    // before the add calls further down.
                    val tArray = mIndexBar.resources.getStringArray(R.array.indexable_letter)
                    mIndexBar.letters = Arrays.asList<String>(*tArray)
                    mIndexBar.letters = ArrayList(mIndexBar.letters)
                }
                for (i in datas.indices) {
                    val entity = datas[i]
                    // Only entries whose itemType equals 2147483646, or whose data is null, feed
                    // the index bar, and only when their index is non-empty.
                    if (!(entity.itemType != 2147483646 && entity.data != null)) {
                        val index = entity.index
                        if (TextUtils.isEmpty(index)) {
                            continue
                        }
                        // Without showAllLetter, each qualifying entry appends its index with no
                        // duplicate check, so the bar lists letters in row order.
                        if (!showAllLetter) {
                            mIndexBar.letters.add(index)
                        } else {
                            // With showAllLetter, "#" is appended at the end. Any index missing
                            // from the fixed letter array is gathered in mLetters and later placed
                            // in front of it.
                            if ("#" == index) {
                                mIndexBar.letters.add("#")
                            } else if (mIndexBar.letters.indexOf(index) < 0) {
                                mLetters.add(index)
                            }
                        }
                        // The first row for a letter wins. If "B" appears at positions 5 and 9,
                        // touching "B" maps to 5.
                        if (!mIndexBar.letterPositions.containsKey(index)) {
                            mIndexBar.letterPositions[index] = i
                        }
                    }
                }
                if (showAllLetter) {
                    // Extra letters go to the front, in the order their rows appeared, ahead of
                    // the fixed array.
                    mIndexBar.letters.addAll(0, mLetters)
                }
                // The letter count may have changed, so the bar is measured and laid out again.
                mIndexBar.requestLayout()
                val callbackDispatcher = target.dataAdapter.dataSetListener
                if(callbackDispatcher!=null){
                    // The listener must be a CallbackDispatcher3 whose target is a
                    // LoginAreaCodeActivity, and that activity's searchFragment must be non-null.
                    // Otherwise the cast or the !! throws.
                    val activity = (callbackDispatcher as CallbackDispatcher3).target as LoginAreaCodeActivity
                    val mKeyWords = activity.searchFragment!!
                    mKeyWords.countries = activity.countryList
                    // A new adapter is built over the updated country list. It replaces any
                    // earlier adapter on the recycler view.
                    mKeyWords.adapter = mKeyWords.CountryAdapter()
                    mKeyWords.recyclerView.layoutManager = LinearLayoutManager(mKeyWords.activity, RecyclerView.VERTICAL, false)
                    mKeyWords.recyclerView.setHasFixedSize(true)
                    mKeyWords.recyclerView.adapter = mKeyWords.adapter
                    // The last keyword is filtered again so that the new adapter shows the same
                    // matches as before the data changed.
                    if (mKeyWords.keyword != null) {
                        CountryFilter(mKeyWords.adapter).filter(mKeyWords.keyword)
                    }
                }
                // Runs after both the adapter and the index bar are updated.
                target.refreshViews()
            }
            1->{
                target as ExoPlayerImplInternal
                argument as PlayerMessage
                try {
                    target.deliverMessage(argument)
                }catch (e: ExoPlaybackException){
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // The checked playback error is logged and then rethrown wrapped. It leaves
                    // run() on whatever thread executes this runnable.
                    throw RuntimeException(e)
                }
            }
            2->{
                target as InteractorExecutor.Job
                argument as org.androidannotations.api.BackgroundExecutor.Task
                // The job's id is removed from runningJobs before its task is queued, so the map
                // stops listing it once it has been handed on.
                InteractorExecutor.runningJobs.remove(target.id)
                org.androidannotations.api.BackgroundExecutor.execute(argument)
            }
            3->{
                target as ReactActivity2.ReactStartTask
                argument as Bundle?
                if (!target.`this$0`.isFinishing) {
                    // Skipped entirely while the activity is finishing. The loading state is
                    // cleared before the React application starts, even when reactRootView turns
                    // out to be null.
                    target.`this$0`.reactContainer?.setLoading(false)
                    val rootView: ReactRootView? = target.`this$0`.reactRootView
                    if (rootView != null) {
                        try{
                            rootView.startReactApplication(target.`this$0`.reactInstanceManager, target.`this$0`.moduleName, argument)
                        }catch (e: Throwable){
                            // Any Throwable from startReactApplication goes to the crash handler
                            // with RN_CRITICAL_ERROR_PLATFORM instead of propagating.
                            SafeModeController.handleCrashWithCallback(e, CrashType.RN_CRITICAL_ERROR_PLATFORM, null)
                        }
                    }
                }
            }
            4->{
                target as ChatBotPresenter

                argument as ChatLocalCacheEntity
                // A hidden entry with status 50 hides the bubble even when the bubble was shown
                // before (hasShown). Any other hidden entry stays shown only when hasShown is true.
                if( !argument.show && (argument.status == 50 || !target.hasShown)){
                    target.chatHost.hideWindow()
                }else{
                    // The window is attached before it is positioned and shown at the end of this
                    // branch.
                    target.chatHost.currentWindow.attach()
                    val screenWidth = target.windowBounds.right
                    // The flag is cleared first, so the cached-status restore and the initial
                    // placement run once per presenter.
                    if (target.isFirstShow) {
                        target.isFirstShow = false
                        val entity = target.getCachedEntity(target.sessionKey)
                        if (entity != null) {
                            if (target.chatHost.currentWindow.chatView != null) {
                                // Statuses 10, 20 and 30 show queue info, 40 shows a message count
                                // and 50 hides the message view. Any other status changes nothing
                                // on screen, but it is still recorded.
                                when (entity.status) {
                                    10, 20, 30 -> {
                                        target.chatHost.currentWindow.chatView.showQueueInfo(entity.statusNum, entity.queue_position_max)
                                    }
                                    40 -> {
                                        target.chatHost.currentWindow.chatView.showMessageCount(entity.statusNum)
                                    }
                                    50 -> {
                                        target.chatHost.currentWindow.chatView.messageView.visibility = View.GONE
                                    }
                                }
                                target.recordStatus(entity.sessionId, entity.status)
                            }
                        }
                        if (target.chatHost.currentWindow != null) {
                            // The bubble's initial position is 100 dp in from the right edge and
                            // 70 + 200 = 270 dp above the screen bottom. On a 1080 px wide screen
                            // at 2x density, x = 1080 - 200 = 880.
                            val x = ChatDisplayUtil.dpToPx(ChatCore.getContext(), 100f).toInt()
                            val y = ChatDisplayUtil.dpToPx(ChatCore.getContext(), 70f).toInt()
                            val marginTop = ChatDisplayUtil.dpToPx(ChatCore.getContext(), 200f).toInt()
                            target.chatHost.currentWindow.updatePosition(screenWidth - x, ChatDisplayUtil.getScreenHeight(ChatCore.getContext()) - y - marginTop)
                        }
                    }
                    // In silent mode no event is sent. Otherwise the payload is
                    // {"type":"chatFloatingBubbleStatusUpdate","data":{"show":2}}.
                    if (!ChatCore.getConfig().silentMode) {
                        val jsonObject = JsonObject()
                        val data = JsonObject()
                        data.addProperty("show", 2)
                        jsonObject.add("data", data)
                        jsonObject.addProperty("type", "chatFloatingBubbleStatusUpdate")
                        ChatEventSender.send(jsonObject)
                    }
                    // Show comes before refreshBubble, so the refresh acts on a visible window.
                    target.chatHost.currentWindow.show()
                    target.refreshBubble()
                }
            }
            5->{
                target as View
                argument as FpsMonitor
                // The FpsMonitor is itself the scroll-changed listener being removed.
                target.viewTreeObserver.removeOnScrollChangedListener(argument)
            }
            6->{
                target as JsFrameGraphTask
                argument as Activity

                // A WeakReference lets the task keep the Activity without keeping it from being
                // collected.
                target.activityRef = WeakReference(argument)
                val reactContext = AppUtils.reactContextProvider?.getReactContext(argument)
                if (reactContext != null) {
                    // The JS thread is reached through the JS message queue's looper. It is found
                    // only when the queue thread is a MessageQueueThreadImpl.
                    val thisThread = reactContext.catalystInstance?.reactQueueConfiguration?.jsQueueThread
                    thread = (thisThread as? MessageQueueThreadImpl)?.looper?.thread
                }
                if (thread != null) {
                    if (LLog.isDebugEnabled) {
                        LLog.debug("JS_FRAME_GRAPH_Task", "start js sampling: ${thread.name} ${thread.id}")
                    }
                    FastJsStack.startSampling(thread)
                }
            }
            7->{
                target as LooperMonitor
                argument as ExecutedMessageInfo
                // Each executed message is passed straight to the recorder.
                target.messageRecorder.record(argument)
            }
            8->{
                target as RNBlockTask
                argument as Activity
                // The reference is stored before startDetector, so the detector can read the
                // current Activity.
                target.activityRef = WeakReference(argument)
                target.startDetector()
            }
            9->{
                target as S3TransferListener
                argument as TransferState?
                target.manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadFile", "upload file, state:$argument", Thread.currentThread().name)
                when {
                    argument == TransferState.COMPLETED -> {
                        // With no attachment path, the main upload's success is reported at once.
                        // Otherwise the attachment upload is chained on.
                        if (TextUtils.isEmpty(target.manager.params.attachFilePath)) {
                            val resultInfo = target.manager.buildUploadResult(argument, "", true)
                            val listener = target.manager.listener
                            if (listener != null) {
                                (listener as BaseUploader.UploadListener).onUploadResult(resultInfo, null)
                            }
                        } else {
                            target.manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadFile", "continue upload attach file", Thread.currentThread().name)

                            // upload the attach file with a newly created TransferUtility
                            val manager = target.manager
                            manager.transferUtility = null
                            // The old TransferUtility is dropped and a fresh one is created for
                            // the attachment. If creation returns null, a FAILED result is
                            // reported and run() returns.
                            manager.transferUtility = manager.createTransferUtility(manager.context, true)
                            if (manager.transferUtility == null) {
                                val failResult = manager.buildUploadResult(TransferState.FAILED, "create s3 TransferUtility failed when upload attach file", false)
                                val listener = manager.listener
                                if (listener != null) {
                                    (listener as BaseUploader.UploadListener).onUploadResult(failResult, null)
                                }
                                return
                            }
                            val key = manager.params.attachFileName
                            val metadata = ObjectMetadata()
                            // The attachment is always uploaded with content type image/jpeg.
                            metadata.contentType = "image/jpeg"
                            val s3Metadata = manager.params.serviceCertificate.s3Metadata
                            if (s3Metadata != null && s3Metadata.size > 0) {
                                val map = HashMap<String, String>()
                                for ((entryKey, entryValue) in s3Metadata) {
                                    // Metadata keys and values of any type are turned into strings
                                    // with toString().
                                    map[entryKey.toString()] = entryValue.toString()
                                }
                                manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadAttachFile", "userMetadata:$map", Thread.currentThread().name)
                                metadata.userMetadata = map
                            }
                            val bucket = manager.params.serviceCertificate.bucket
                            val file = File(manager.params.attachFilePath)
                            // Runs on the previous observer before transferObserver is replaced by
                            // the attachment upload's observer.
                            manager.transferObserver?.cleanTransferListener()
                            try {
                                manager.transferObserver = manager.transferUtility.upload(bucket, key, file, metadata)
                                // From here on, AttachFileTransferListener receives the
                                // attachment's state changes.
                                manager.transferObserver.setTransferListener(AttachFileTransferListener(manager))
                            } catch (e: Exception) {
                                manager.logger.writeLog("debug", "MMSGU_S3Manager", "S3UploadManager", "uploadAttachFile", "exception before upload e:$e", Thread.currentThread().name)
                                // On an exception, the failure is reported with
                                // UploadAttachFileFailed and the listener is cleared, so later
                                // reports find it null and are skipped.
                                if (manager.listener != null) {
                                    val failResult = manager.buildUploadResult(null, e.toString(), false)
                                    (manager.listener as BaseUploader.UploadListener).onUploadResult(failResult, BaseUploader.UploadError.UploadAttachFileFailed)
                                    manager.listener = null
                                }
                            }
                        }
                    }
                    argument == TransferState.FAILED -> {
                        if (target.manager.listener != null) {
                            // A failed main upload is reported once with UploadFileFailed, then
                            // the listener is cleared so it gets no further results.
                            val resultInfo = target.manager.buildUploadResult(argument, "", true)
                            (target.manager.listener as BaseUploader.UploadListener).onUploadResult(resultInfo, BaseUploader.UploadError.UploadFileFailed)
                            target.manager.listener = null
                        }
                    }
                }
            }
            10->{
              // The static runClear is given both the module and the callback.
              MMKVAsyncStorageModule.runClear(target as MMKVAsyncStorageModule, argument as Callback)
            }
            // Branches 11 and 12 only forward the argument to the callback's onSuccess.
            11->{
                (target as GatewayCallback<GetUserAuthMethodResult>).onSuccess(argument as GetUserAuthMethodResult)
            }
            12->{
                (target as GatewayCallback<SetPinResponse>).onSuccess(argument as SetPinResponse)
            }
            else->{
                // Any taskType outside 0 to 12 lands here.
                target as LoadingHelper
                argument as String?
                if (!target.mActivity.isDestroyed && !target.mActivity.isFinishing) {
                    // Nothing happens once the activity is destroyed or finishing.
                    SdkLogger.info("SppLoadingProvider", "show loading view")
                    // The overlay is inflated and added to the content frame only once. Later runs
                    // only make the existing view visible again, and the argument is then ignored.
                    if (target.contentView == null) {
                        target.contentView = View.inflate(target.mActivity, R.layout.new_loading_layout, null)
                        target.loadingView = if (target.contentView != null) target.contentView!!.findViewById<View>(R.id.loading_only_view) as SppLoadingView? else null
                        target.container = if (target.contentView != null) target.contentView!!.findViewById<View>(R.id.text_loading_view) as LinearLayout? else null
                        // A non-empty string shows the text container with that title. Null or an
                        // empty string shows only the spinner.
                        if (argument != null && argument.isNotEmpty()) {
                            target.loadingView?.visibility = View.GONE
                            target.container?.visibility = View.VISIBLE
                            if (target.contentView != null) {
                                (target.contentView!!.findViewById<View>(com.facebook.R.id.title) as TextView?)?.text = argument
                            }
                        } else {
                            target.loadingView?.visibility = View.VISIBLE
                            target.container?.visibility = View.GONE
                        }
                        (target.mActivity.findViewById<View>(android.R.id.content) as FrameLayout?)?.addView(target.contentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    }
                    // The overlay is set visible again even when it already existed and had been
                    // hidden.
                    target.contentView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
