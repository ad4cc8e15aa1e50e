package com.dalveren.addon.permissions;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/*
 * PermissionAction tells whether a permission has been granted and which intent belongs to it.
 * */
public interface PermissionAction {

    @NotNull
    String getName();

    boolean isGranted();

    /**
     * The intent for this permission. It must never be null.
     */
    @NotNull
    Intent getIntent();

}
