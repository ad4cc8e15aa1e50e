/*
 * Top of the node tree. During detach, resolveLayout picks the child tagged "layout". During
 * update, bindView binds that child as the root, wraps its view in a TemplateRenderer and
 * refreshes it. release is passed on to every child.
 */
package com.ixbevo.dynamic.base.node

import android.view.ViewGroup
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.log.RenderTimer
import com.ixbevo.dynamic.render.base.RenderNode
import com.ixbevo.dynamic.render.base.TemplateRenderer

class RootNode(context: DUContext) : BaseNode(context) {
    var rootView: ViewGroup? = null
    var rootBinder: TemplateRenderer? = null
    var layoutNode: com.ixbevo.dynamic.render.base.ContainerNode<ViewGroup>? = null
    /**
     * If several children are tagged "layout", the last one wins. The tagged child must be a
     * render ContainerNode, otherwise the cast throws.
     */
    override fun resolveLayout() {
        for (i in children){
            if ("layout" == i.getTag()){
                layoutNode = i as com.ixbevo.dynamic.render.base.ContainerNode<ViewGroup>
            }
        }
    }

    override fun bindView() {
        if (layoutNode != null) {
            RenderTimer.startRender("DURootNode.onParserNodeFinished.bindView")
            // The root is bound with no parent view, no config and subIndex -1.
            layoutNode!!.bindNode(null, RenderNode.NodeType.NODE_TYPE_ROOT, null, -1)
            RenderTimer.endRender("DURootNode.onParserNodeFinished.bindView")

            // 收集需要后续处理的信息
            val group = layoutNode!!.view as ViewGroup
            rootView = group
            // rootView is replaced on every bindView, but the TemplateRenderer is created only
            // once, around the first root view, and then reused.
            if (rootBinder == null) {
                rootBinder = TemplateRenderer(context, group)
            }

            // template宽度为match_parent，高度为wrap_content
            rootBinder?.view?.layoutParams = ViewGroup.LayoutParams(-1, -2)

            // binder全部构建完成后，再做一次刷新
            layoutNode!!.refresh()
        }
    }

    class RootNodeFactory : NodeFactory {
        override fun createNode(context: DUContext): DynamicNode {
            return RootNode(context)
        }
    }

    override fun release() {
        if (!children.isEmpty()) {
            for (child in children) {
                child.release()
            }
        }
    }
}
