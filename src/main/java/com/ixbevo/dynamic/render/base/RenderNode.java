/*
 * Declares how a dynamic node binds JSON data into a view group at a given index, tagged with the
 * kind of node.
 */
package com.ixbevo.dynamic.render.base;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.ixbevo.dynamic.base.node.DynamicNode;

import org.jetbrains.annotations.NotNull;

public interface RenderNode extends DynamicNode {
    public enum NodeType {
        NODE_TYPE_NORMAL(1),
        NODE_TYPE_ROOT(2),
        NODE_TYPE_ADAPTER(3);
        
        /**
         * Numeric code for the kind of node: 1 is normal, 2 is root and 3 is adapter.
         */
        private final int nodeType;

        NodeType(int nodeType) {
            this.nodeType = nodeType;
        }

        public final int getNodeType() {
            return this.nodeType;
        }
    }

    void bindNode(ViewGroup viewGroup, @NotNull NodeType nodeType, JsonObject data, int index);
}
