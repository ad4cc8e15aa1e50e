package com.ixbevo.dynamic.base

import com.ixbevo.dynamic.base.node.RootNode

/**
 * A parsed template: its context and the root of its node tree. render binds the tree into views.
 */
class DUTemplate(val context: DUContext, val rootNode: RootNode?) {

    /** Binds every node, children first; the root then builds the view tree. */
    fun render() {
        rootNode?.update()
    }

    /** Binds again with the current data, reusing the views already created. */
    fun refresh() {
        render()
    }

    /** Asks the root view to lay out again after a node changed its size. */
    fun refreshLayout() {
        rootNode?.rootView?.requestLayout()
    }
}
