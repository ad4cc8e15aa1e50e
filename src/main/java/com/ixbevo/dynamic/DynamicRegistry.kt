/*
 * Registers one wrapper per access key and, on the first registration only, sets up render timing
 * and logging from that wrapper. Later registrations skip the setup, so the first wrapper's
 * settings stay in force for all keys. It also holds weak maps of floating views, list scroll
 * listeners and banner touch handlers per key, and forwards stored string data to DynamicEngine.
 */
package com.ixbevo.dynamic

import com.dalveren.app.dynamic.wrapper.SppDynamicWrapper
import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.wrapper.DynamicWrapper
import com.ixbevo.dynamic.wrapper.WrapperEntry
import com.ixbevo.dynamic.wrapper.WrapperRegistry
import androidx.recyclerview.widget.RecyclerView
import com.ixbevo.dynamic.render.view.expandable.ExpandableTouchListener
import com.ixbevo.dynamic.render.view.floating.DynamicFloatingView
import java.lang.ref.WeakReference
import java.util.Stack

object DynamicRegistry {
    private val dotRegex by lazy { Regex("\\.") }
    private var initialized = false
    /**
     * Keys are added by register and never removed here, so each access key can be registered once
     * per process.
     */
    private var registeredKeys = HashSet<String>(1)

    private val cache = HashMap<String, Any>(1)
    private val settings = HashMap<String, Any>(1)
    private val registry = HashMap<String, Any>()

    /** The floating view of each access key, held weakly. */
    val floatingViewMap = HashMap<String, WeakReference<DynamicFloatingView>>()

    /** The scroll listeners of each page's list, held weakly. */
    val scrollListenerMap = HashMap<String, ArrayList<WeakReference<RecyclerView.OnScrollListener>>>()

    /** The touch handling of each access key's expandable banner, held weakly. */
    val bannerMap = HashMap<String, WeakReference<ExpandableTouchListener>>()

    fun putStoredData(accessKey: String, dataKey: String, dataValue: String) {
        DynamicEngine.putData(accessKey, dataKey, dataValue)
    }

    fun register(accessKey: String, impl: DynamicWrapper) {
        // add returns false for a key seen before, and error then throws IllegalStateException
        // before the wrapper entry is touched.
        if (!registeredKeys.add(accessKey)) {
            error("$accessKey already register，don't need twice！")
        }

        if (!initialized) {
            val parts = "1.00".split(dotRegex)
            val versionParts = parts
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()


            if (versionParts.size >= 2) {
                val major = versionParts[0].toIntOrNull() ?: 0
                val minor = versionParts[1].toIntOrNull() ?: 0
            }

            // The first wrapper registered must be an SppDynamicWrapper, or the cast throws;
            // wrappers registered later are not cast.
            val wrapper = impl as SppDynamicWrapper
            val isDebug = wrapper.isMergeCommonReady()

            // Reading the application fails early if the engine has not been set up
            DynamicEngine.application
            // Fresh timing collections are assigned only when isMergeCommonReady is true;
            // otherwise the existing collections stay as they are.
            RenderTimer.enabled = isDebug
            if (isDebug) {
                RenderTimer.timestamps = LinkedHashMap()
                RenderTimer.renderMethodStats = LinkedHashMap()
                RenderTimer.bindViewStack = Stack()
            }
            LogHelper.throwOnError = isDebug
            LogHelper.logEnabled = wrapper.isEnabled()
            initialized = true
        }

        // Stored after the checks, so a duplicate key never overwrites the entry that getWrapper
        // returns for it.
        WrapperRegistry.wrappers[accessKey] = WrapperEntry(accessKey, impl)
    }
}
