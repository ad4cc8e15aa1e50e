/*
 * View manager that exposes the liveness-check SDK view to React Native. It creates the view
 * through a lazily built service and gives it the current activity. It also gives it a callback
 * that turns SDK events and results into React events aimed at the view's id. Four JS props apply
 * only to a LivenessCheckView, and the startScanning command shows the check.
 */
package com.dalveren.addons.ssplivenesschecksdk.react

import android.view.ViewGroup
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.EventDispatcher
import com.ixbevo.basesdk.api.livenesscheck.ILivenessCheckResultCallback
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckLCEvent
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckOutput
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckService
import com.ixbevo.basesdk.api.livenesscheck.LivenessCheckView
import com.ixbevo.basesdk.proxy.ProxyFactory

class SPPLivenessCheckViewManager(private val reactAppContext: ReactApplicationContext): ViewGroupManager<ViewGroup>() {

    /**
     * Built through ProxyFactory on the first createViewInstance call.
     */
    private val livenessCheckService: LivenessCheckService by lazy(LivenessCheckServiceFactory)

    override fun getName() = NAME

    /**
     * JS sends startScanning, and receiveCommand gets it as id 1.
     */
    override fun getCommandsMap() = mapOf(
        "startScanning" to COMMAND_START
    )
    /**
     * Registers both names as direct events so the JS props onResult and onLCEvent receive them.
     * These names must match the ones the dispatched events report.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> = MapBuilder.builder<String, Any>()
        .put("onResult", MapBuilder.of("registrationName", "onResult"))
        .put("onLCEvent", MapBuilder.of("registrationName", "onLCEvent"))
        .build()

    @ReactProp(name = "config")
    fun initAlcConfig(view: ViewGroup, config: String?) {
        // Props are dropped silently when the created ViewGroup is not a LivenessCheckView.
        if (view is LivenessCheckView) {
            view.setAlcInitialConfig(config)
        }
    }

    @ReactProp(name = "customTracking")
    fun setCustomTracking(view: ViewGroup, customTracking: Boolean) {
        if (view is LivenessCheckView) {
            view.setCustomTracking(customTracking)
        }
    }

    /**
     * With defaultBoolean false, removing the prop in JS resets the view to not skipping.
     */
    @ReactProp(name = "shouldSkipLivenessCheck", defaultBoolean = false)
    fun setShouldSkipLivenessCheck(view: ViewGroup, shouldSkipLivenessCheck: Boolean) {
        if (view is LivenessCheckView) {
            view.setShouldSkipLivenessCheck(shouldSkipLivenessCheck)
        }
    }

    @ReactProp(name = "skipButtonName")
    fun setSkipButtonName(view: ViewGroup, skipButtonName: String?) {
        if (view is LivenessCheckView) {
            view.setSkipButtonName(skipButtonName)
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): ViewGroup {
        // Throws if createView returns null. The callback reads the id through ViewIdGetter, so
        // events carry the id React assigns after creation rather than the id at this moment.
        return livenessCheckService.createView(reactContext)!!.also {
            it.setCurrentActivity(reactAppContext.currentActivity)
            it.setResultCallback(LivenessCheckEventForwarder(reactAppContext, ViewIdGetter(it.viewGroup)))
        }.viewGroup
    }

    override fun receiveCommand(
        root: ViewGroup,
        commandId: Int,
        args: ReadableArray?
    ) {
        super.receiveCommand(root, commandId, args)
        // Other command ids reach only the base implementation.
        if (root is LivenessCheckView && commandId == COMMAND_START) {
            root.show()
        }
    }

    companion object {
        const val NAME = "SPPLivenessCheckViewManager"
        private const val COMMAND_START = 1
    }

    /**
     * Delegates invoke to getId, so each call reads the view's current id.
     */
    private class ViewIdGetter(private val view: ViewGroup) : () -> Int by view::getId

    private class LivenessCheckEventForwarder(
        private val reactAppContext: ReactApplicationContext,
        private val viewIdGetter: () -> Int
    ) : ILivenessCheckResultCallback {

        /**
         * Looked up on the first event rather than at construction, and throws if UIManagerModule
         * is absent.
         */
        private val eventDispatcher: EventDispatcher by lazy {
            reactAppContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
        }

        override fun onLCEvent(event: LivenessCheckLCEvent?) {
            // Null events and null outputs are ignored.
            event?.let {
                eventDispatcher.dispatchEvent(LivenessCheckLcEvent(viewIdGetter(), it))
            }
        }

        override fun onResult(output: LivenessCheckOutput?) {
            output?.let {
                eventDispatcher.dispatchEvent(LivenessCheckResultEvent(viewIdGetter(), it))
            }
        }
    }

    private object LivenessCheckServiceFactory : () -> LivenessCheckService {
        override fun invoke(): LivenessCheckService = ProxyFactory.create(LivenessCheckService::class.java)
    }
}
