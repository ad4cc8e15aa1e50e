/*
 * Callback that receives the previous fold state, an integer event type and a map of extra details
 * when the fold changes.
 */
package com.dalveren.luban.common.utils.device.fold;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface FoldStateListener {

    void onFoldChanged(
            @NotNull FoldState previousFoldState,
            int eventType,
            Map<String, ? extends Object> details
    );
}
