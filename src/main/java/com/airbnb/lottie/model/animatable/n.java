package com.airbnb.lottie.model.animatable;

/**
 * A holder tagged with the kind of value it carries (a): 2 is a SharedPreferences store.
 */
public class n {
    public final int a;

    public n(int a) {
        this.a = a;
    }
}
