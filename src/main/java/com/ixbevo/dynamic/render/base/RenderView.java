/*
 * Contract for a view that binds JSON, exposes its View, shows itself and recycles.
 */
package com.ixbevo.dynamic.render.base;

import android.view.View;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public interface RenderView {
    void bind(JsonObject dump);

    @NotNull
    View getView();

    void recycle();

    void show();
}
