package com.ixbevo.dynamic.render.base;

import com.ixbevo.dynamic.render.CellTemplateNode;

import org.jetbrains.annotations.NotNull;

/**
 * onRender receives a CellTemplateNode that is declared non-null.
 */
public interface RenderCallback {
    void onRender(@NotNull CellTemplateNode cellTemplateNode);
}
