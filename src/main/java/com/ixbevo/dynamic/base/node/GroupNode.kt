package com.ixbevo.dynamic.base.node

import com.ixbevo.dynamic.base.DUContext

/**
 * A node with no view of its own that binds its render children into its parent's view.
 */
open class GroupNode(context: DUContext) : ContainerNode(context)
