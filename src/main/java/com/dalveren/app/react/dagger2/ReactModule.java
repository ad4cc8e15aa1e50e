package com.dalveren.app.react.dagger2;

/**
 * The React part's module of the user component, handed out by BiometricRatingFactory's third
 * binding, which the React instance manager factory takes as the push util it hands to ReactPush.
 * It carries no bindings of its own.
 */
public final class ReactModule implements com.ixtefen.reactpush.util.ReactPushUtil {
}
