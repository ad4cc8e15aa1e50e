package com.ixtefen.reactpush.v2.update;

/**
 * Hears the end of an asset update: how many assets were done and how many were not (0 when all
 * of them were).
 */
public interface UpdateListener {
    void onUpdate(int progress, int status);
}
