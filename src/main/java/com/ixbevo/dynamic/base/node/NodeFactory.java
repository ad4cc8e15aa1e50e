package com.ixbevo.dynamic.base.node;

import com.ixbevo.dynamic.base.DUContext;

import org.jetbrains.annotations.NotNull;

/**
 * 用于从DUContext创建DynamicNode的工厂。
 */
public interface NodeFactory {
  /** 将DUContext转换为DynamicNode。 */
  @NotNull
  DynamicNode createNode(@NotNull DUContext duContext);
}
