/*
 * Declares one onAction callback, plus STATE_IDLE as the constant 0.
 */
package com.ixbevo.merge_common.services;

public interface ActionListener {
    public static final int STATE_IDLE = 0;

    void onAction();
}
