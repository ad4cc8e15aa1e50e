/*
 * Pairs a template key with its DUTemplate. Both fields are non-null and stay mutable after
 * construction.
 */
package com.dalveren.app.ui.home.native_home.model.home;

import com.ixbevo.dynamic.base.DUTemplate;

import org.jetbrains.annotations.NotNull;

public final class HomeTemplateItem {
    @NotNull
    public String templateKey;
    @NotNull
    public DUTemplate template;

    public HomeTemplateItem(@NotNull String str, @NotNull DUTemplate template) {
        this.templateKey = str;
        this.template = template;
    }
}
