package com.ixbevo.dynamic.base.node;

import com.google.gson.JsonElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Node in a dynamic view tree. */
public interface DynamicNode {
  /** Set a property value for this node. */
  void setProperty(@NotNull String name, @NotNull JsonElement value);

  /**
   * Attach this node to the view tree.
   */
  void attach();

  /**
   * Detach this node from the view tree.
   */
  void detach();

  /**
   * Update this node's view properties.
   */
  void update();

  /**
   * Add a child node to this node.
   */
  void addChild(@NotNull DynamicNode child);

  /**
   * Remove a specific child node from this node.
   */
  void removeChild(@NotNull DynamicNode child);

  /**
   * 获取此节点的标签。
   */
  String getTag();

  /**
   * 设置此节点的标签。
   */
  void setTag(String tag);

  /**
   * 获取当前节点下的所有子节点。
   */
  @NotNull
  List<DynamicNode> getChildren();

  /**
   * Release resources held by this node.
   */
  void release();
}
