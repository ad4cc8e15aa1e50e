/*
 * Coroutine exception handler that turns any uncaught throwable into a call of the stored
 * two-argument function with code -65535 and a message. The key given to the constructor goes to
 * AbstractCoroutineContextElement and identifies this element within a coroutine context.
 */
package com.ixbevo.dynamo.coroutine;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Function2<? super Integer, ? super String, Unit> handler;

    public CoroutineErrorHandler(@NotNull CoroutineExceptionHandler.Key key,
                @NotNull Function2<? super Integer, ? super String, Unit> function2) {
        super(key);
        handler = function2;
    }

    @Override
    public final void handleException(@NotNull CoroutineContext coroutineContext,
                                @NotNull Throwable throwable) {
        // A null message is replaced by the fixed text "default exception error"; the coroutine
        // context argument is not used.
        handler.invoke(-65535, throwable.getMessage() == null ? "default exception error" : throwable.getMessage());
    }
}
