package com.ixbevo.dynamic.render.base;

import com.ixbevo.dynamic.render.DUCellTemplateNode;

import org.jetbrains.annotations.NotNull;

/**
 * onRender receives a DUCellTemplateNode that is declared non-null.
 */
public interface RenderCallback {
    void onRender(@NotNull DUCellTemplateNode cellTemplateNode);
}
