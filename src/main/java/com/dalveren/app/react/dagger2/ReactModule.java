package com.dalveren.app.react.dagger2;

/**
 * The React part's module of the user component, handed out by BiometricRatingFactory's third
 * binding. It carries no bindings of its own.
 */
public final class ReactModule {
}
