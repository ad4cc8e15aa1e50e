/*
 * RxJava error callback that turns a failure into a reply for the object it was built with. For a
 * SketchView it sends a save-complete event with no image. For a WebBridgeModule it logs the
 * throwable and reports it through sendError.
 */
package com.dalveren.app.react.view.sketchview;

import com.facebook.react.uimanager.events.EventDispatcher;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.web.bridge.WebBridgeModule;

import io.reactivex.functions.Consumer;

/**
 * Error handler for two callers chosen by kind: 0 means target is a SketchView, any other value a
 * WebBridgeModule. A mismatched target fails the cast.
 */
public final class ErrorConsumer implements Consumer {


    public final int kind;

    public final Object target;

    public ErrorConsumer(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                SketchView sketchView = (SketchView) target;
                Throwable throwable = (Throwable) t;
                EventDispatcher eventDispatcher = sketchView.eventDispatcher;
                // The throwable is not forwarded; the null image is what makes SaveCompleteEvent
                // send a null payload.
                SaveCompleteEvent event = new SaveCompleteEvent(sketchView.getId(), null);
                eventDispatcher.dispatchEvent(event);
                break;
            default:
                WebBridgeModule bridgeModule = (WebBridgeModule) target;
                Throwable throwable2 = (Throwable) t;
                AppLogger.logThrowable(throwable2);
                // Uses -99, the same code ResponseConsumer falls back to when a response has no
                // error code.
                bridgeModule.sendError(-99, throwable2.toString());
                break;
        }
    }
}
