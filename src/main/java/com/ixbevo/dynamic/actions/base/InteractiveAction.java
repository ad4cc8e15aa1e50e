package com.ixbevo.dynamic.actions.base;

import com.google.android.exoplayer2.audio.MiscTaskRunnable;
import com.google.gson.annotations.SerializedName;
import com.ixbevo.dynamic.base.ViewInfo;
import com.ixbevo.dynamic.render.DUTimerNode;

import java.util.List;

/** Interactive animation containing a sequence of actions. */
public final class InteractiveAction {

    @SerializedName("interactiveType")
    private String interactiveType;
    @SerializedName("steps")
    private List<DynamicAction> steps;

    public final String getInteractiveType() {
        return interactiveType;
    }

    /**
     * Returns the field itself, which is null when the JSON had no steps key.
     */
    public final List<DynamicAction> getSteps() {
        return steps;
    }

    /**
     * Runs the steps of each action in order on node, on the calling thread: the step runner of
     * h (its kind 2). Actions without steps and steps without an actionType are skipped.
     */
    public static void runActionList(List<InteractiveAction> actions, DUTimerNode node, ViewInfo viewInfo) {
        new MiscTaskRunnable(actions, node, viewInfo, 2).run();
    }
}
