package com.ixbevo.dynamic.actions.base;

import com.google.gson.annotations.SerializedName;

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
}
