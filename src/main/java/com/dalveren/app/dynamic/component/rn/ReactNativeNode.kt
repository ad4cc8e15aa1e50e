/*
 * Renders a React Native module inside a ReactViewContainer for the dynamic layout engine. Parsing
 * reads moduleName, animated and params, resolves each param value through DuExpressionFacade, and
 * takes the companion's pending sequence id. Binding compares the module and serialized props with
 * the last bound pair. On a change it removes the old root view, its registered tag and its app,
 * creates a new ReactRootView, and has the push manager load the module's bundles, with
 * AttachViewTask completing the attach.
 */
package com.dalveren.app.dynamic.component.rn

import android.view.View
import com.facebook.react.ReactRootView
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.app.react.ReactManager
import com.ixbevo.basesdk.util.JsonUtil
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.base.node.DynamicNode
import com.ixbevo.dynamic.render.base.ViewNode
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet

class ReactNativeNode(duContext: DUContext) : ViewNode<View>(duContext) {

    var moduleName = ""
    var params: JsonObject? = null
    var animated: Boolean = false
    var sequenceId: Int = 0

    private var lastModuleName = ""
    private var lastParams: String? = ""

    override fun onParseLayoutAttr(attr: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        super.onParseLayoutAttr(attr, viewInfo)
        moduleName = evaluateStringOrDefault(attr["moduleName"], viewInfo, "")
        // A blank module name hides the node, and onAttributesBind also returns early in that
        // case.
        if (moduleName.isBlank()) {
            visibility = View.GONE
        }
        animated = evaluateBoolean(attr["animated"], viewInfo)
        // Deep-copied, so the in-place rewrite below does not change the object that evaluateJson
        // returned.
        params = evaluateJson(attr["params"], viewInfo)?.deepCopy()
        // Resolve every param value against the view info in place
        params?.let { obj ->
            for (key in obj.keySet()) {
                val element = obj[key]
                obj.add(key, DuExpressionFacade.getJsonElement(element, context, viewInfo))
            }
        }
        // Negative values, including the -2 "none pending" marker, become 0, while a pending 5
        // becomes 5. The pending id is then reset, so only one parse consumes it.
        val seqId = pendingSequenceId
        sequenceId = if (seqId < 0) 0 else seqId
        pendingSequenceId = -2
    }

    override fun onAttributesBind(attr: Map<String, JsonElement>, viewInfo: ViewInfo?) {
        if (moduleName.isBlank()) {
            return
        }
        super.onAttributesBind(attr, viewInfo)
        val containerView = view as ReactViewContainer? ?: return
        val heightChanged = animated
        containerView.contentHeight = sequenceId
        if (!heightChanged) {
            containerView.applyContentHeight()
        }
        // Null params serialize as an empty object, so the comparison below always works on a
        // string.
        val propsString = JsonUtil.toJson(params ?: JsonObject())
        // Also true on the first bind, because lastModuleName starts empty and moduleName is
        // non-blank at this point.
        if (moduleName != lastModuleName || lastParams != propsString) {
            val inModuleName = moduleName
            containerView.reactRootView?.also { oldView ->
                containerView.contentView.removeView(oldView)
            }
            // Forget the old root view's tag for this context
            containerView.reactRootView?.also {
                ReactViewRegistry.viewTags
                    .getOrPut(containerView.duContext.accessKey) { CopyOnWriteArraySet() }
                    .remove(it.rootViewTag)
                it.unmountReactApplication()
            }
            containerView.reactRootView = ReactRootView(containerView.context)
            val task = AttachViewTask(WeakReference(containerView.reactRootView), containerView, inModuleName, propsString)
            ReactManager.getInstance().appComponent
                .reactPushManager.loadPageBundles(task, inModuleName)
            lastModuleName = moduleName
            lastParams = propsString
        }
    }

    override fun createView(): View {
        return ReactViewContainer(context.androidContext, context)
    }

    class NodeFactory : com.ixbevo.dynamic.base.node.NodeFactory {
        override fun createNode(duContext: DUContext): DynamicNode {
            return ReactNativeNode(duContext)
        }
    }

    companion object {
        /** The sequence id waiting for the next parse; -2 when none is pending. */
        var pendingSequenceId: Int = -2
    }

}
