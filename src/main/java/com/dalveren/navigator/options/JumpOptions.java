package com.dalveren.navigator.options;

import com.google.gson.JsonObject;

/** Options of a jump navigation: the jump data (holding "__jmp__"), the animation, and whether to animate. */
public class JumpOptions {
    public final JsonObject data;
    public final int animation;
    public final boolean animated;

    public JumpOptions(JsonObject data, int animation, boolean animated) {
        this.data = data;
        this.animation = animation;
        this.animated = animated;
    }

    /** A jump with no jump data and no animation type. */
    public static JumpOptions create(boolean animated) {
        return new JumpOptions(new JsonObject(), 0, animated);
    }
}
