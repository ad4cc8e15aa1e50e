/*
 * Connects a WebView page to native bridge handlers. Handlers (BridgeHandler, keyed by module
 * name) and interceptors (WebBridgeModule) are gathered in a BridgeManagerBuilder and taken over
 * by the constructor. listen installs a JavaScript interface whose JSON messages are parsed,
 * logged and passed to handleMessage on the main thread. handleMessage sends each message to its
 * named handler, either inline or through a BridgeRunnable on AsyncBridgeConfig's executor, and to
 * matching interceptors when no handler has that name. Activity results and new intents are
 * forwarded to the registered parties.
 */
package com.dalveren.app.web.bridge;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.app.util.logs.WebBridgeLogger;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeCallback;
import com.dalveren.web.sdk.bridge.internal.BridgeHandler;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class BridgeManager {
    /**
     * Held weakly, so the bridge does not keep the view alive; attachModules uses it only while it
     * still resolves to a view.
     */
    public WeakReference<WebView> attachedView;
    /**
     * Interceptors: they get messages whose name has no handler, and they also get activity
     * results.
     */
    public ArrayList<WebBridgeModule> listeners;

    /**
     * Keyed by module name; registering a second handler with the same name replaces the first.
     */
    public HashMap<String, BridgeHandler> modules;

    public final BridgeLogger logger;
    /** The handlers' channel back to the page (the logger, which knows the page's web view). */
    public final com.dalveren.web.sdk.bridge.internal.WebBridgeContext bridgeContext;

    public static final class BridgeManagerBuilder {
        public ArrayList<WebBridgeModule> listeners=new ArrayList<>() ;
        public HashMap<String, BridgeHandler> modules=new HashMap<>() ;

        public final BridgeManagerBuilder addModules(BridgeModuleProvider provider) {
            // Same keying as the manager's map: with a duplicate name, the last handler added
            // wins.
            provider.getModules().forEach(m -> this.modules.put(m.getModuleName(),m));
            return this;
        }

        public final BridgeManagerBuilder addInterceptor(WebBridgeModule module) {
            listeners.add(module);
            return this;
        }

    }

    /**
     * Takes the builder's list and map themselves, not copies, so later changes made through the
     * builder also change this manager.
     */
    public BridgeManager(BridgeManagerBuilder builder) {
        attachedView = null;
        listeners = builder.listeners;
        modules = builder.modules;

        logger=new BridgeLogger();
        // The context that handlers get in onAttachView is the same BridgeLogger that logs
        // incoming requests.
        bridgeContext = logger;
    }

    /**
     * For handlers added after construction. Each is registered and, if a view is attached and
     * still alive, at once gets onAttachView then onShowView; with no live view it is only
     * registered.
     */
    public final void attachModules(BridgeModuleProvider provider) {
        for ( BridgeHandler bridgeHandler:provider.getModules()) {
            this.modules.put(bridgeHandler.getModuleName(), bridgeHandler);

            if (attachedView!=null) {
                WebView webView=attachedView.get();
                if (webView!=null) {
                    bridgeHandler.onAttachView(webView, this.logger);
                    bridgeHandler.onShowView();
                }
            }
        }
    }

    /**
     * Joins the page in webView to this bridge: the page posts each call, a BridgeMessage as JSON,
     * through the JavaScript interface WebBridge.JS_INTERFACE; it is logged and handled on the main
     * thread.
     */
    @android.annotation.SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public final void listen(WebView webView) {
        // JavaScript interface calls arrive on a WebView background thread; posting to the main
        // looper runs parsing, logging and handling on the main thread, in the order posted.
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        webView.addJavascriptInterface(new Object() {
            @android.webkit.JavascriptInterface
            public void postMessage(String json) {
                main.post(() -> {
                    try {
                        // A JSON parse error surfaces as a RuntimeException and is logged below; a
                        // null result, such as for the JSON literal null, is dropped.
                        BridgeMessage message = WebRegister.WebRegistry.fromJson(json, BridgeMessage.class);
                        if (message != null) {
                            // The data is handed on as JSON, as handleMessage reads it.
                            message.setData(WebRegister.WebRegistry.toJsonTree(message.getData()));
                            logger.logRequest(message);
                            handleMessage(message);
                        }
                    } catch (RuntimeException e) {
                        AppLogger.logException(e);
                    }
                });
            }
        }, com.dalveren.web.sdk.bridge.internal.WebBridge.JS_INTERFACE);
    }

    /** Hands a result that the page's activity got to every module of the bridge. */
    public final void dispatchActivityResult(android.app.Activity activity, int requestCode, int resultCode, Intent data) {
        // Iterates over a copy so a module may add or remove interceptors during its callback;
        // interceptors are served before handlers.
        for (WebBridgeModule module : new ArrayList<>(this.listeners)) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
        for (BridgeHandler handler : this.modules.values()) {
            handler.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public final void handleMessage( BridgeMessage message) {
        try {

            // A call no handler takes goes to the interceptor of that bridge name (a
            // WebBridgeModule), its data read into the name's message class; other messages for
            // unknown handler names are ignored.
            BridgeHandler handler= this.modules.get(message.getHandlerName());
            if (handler == null) {
                for (WebBridgeModule module : new ArrayList<>(this.listeners)) {
                    // Every interceptor that has a web view and matches the name gets its own
                    // event, so one message may reach several; those without a view are skipped.
                    if (module.webView != null && module.getBridgeName().equals(message.getHandlerName())) {
                        com.dalveren.app.web.WebEvent event = new com.dalveren.app.web.WebEvent();
                        Class<?> dataClass = WebRegister.messageClasses.get(message.getHandlerName());
                        JsonElement data = WebRegister.WebRegistry.toJsonTree(message.getData());
                        // Without a registered message class, the raw JsonElement is passed on.
                        event.data = dataClass == null ? data : WebRegister.WebRegistry.fromJson(data, dataClass);
                        event.callbackId = message.getCallbackId();
                        // The id is the hash code of the interceptor's own web view.
                        event.webViewId = String.valueOf(module.webView.hashCode());
                        module.eventListener.onEvent(event);
                    }
                }
            }
            if (handler!=null) {
                Object requestModel;
                // Only a JSON object is parsed as the request; anything else, such as null or an
                // array, is replaced by an empty object, so the handler still gets a request
                // instance with default fields.
                if (message.getData() != null && message.getData() instanceof JsonObject) {
                    requestModel = WebRegister.WebRegistry.fromJson((JsonElement) message.getData(), handler.getRequestClass());
                } else {
                    requestModel = WebRegister.WebRegistry.fromJson(new JsonObject(), handler.getRequestClass());
                }
                // Async messages run as a type 0 BridgeRunnable: on the single executor thread
                // when the toggle is on, otherwise at once on the calling thread, which is the
                // main thread when the call comes from listen.
                if (message.isAsyncExecute()) {
                    AsyncBridgeConfig asyncConfig = AsyncBridgeConfig.INSTANCE;
                    Runnable bridgeRunnable = new BridgeRunnable(message,handler,requestModel,0);
                    if (AsyncBridgeConfig.ASYNC_EXECUTE_ENABLED) {
                        ExecutorProxy.execute(AsyncBridgeConfig.asyncExecutor, bridgeRunnable);
                    } else {
                        bridgeRunnable.run();
                    }
                } else {
                    // Synchronous calls run here, so their exceptions are caught and logged below.
                    handler.onBridgeCalled(message.getCallbackId(),requestModel);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Only handlers get new intents; interceptors are not told.
     */
    public final void dispatchNewIntent( Intent intent) {

        HashMap<String, BridgeHandler> it = this.modules;
        for (BridgeHandler m: it.values()){
            m.onNewIntent(intent);
        }

    }

    /**
     * Adds JSON logging on top of the base context; every failure in that logging is swallowed, so
     * it cannot break a bridge call.
     */
    public static final class BridgeLogger extends com.dalveren.web.sdk.bridge.internal.WebBridgeContext {
        @Override
        public final void logRequest( com.dalveren.web.sdk.bridge.internal.BridgeMessage message){
            super.logRequest(message);

            try {
                WebBridgeLogger.logIncomingBridgeResponse(WebRegister.WebRegistry.toJson(message));
            } catch (Throwable ignored) {
            }

        }
        @Override
        public final void logResponse( String responseId, Object responseData){
            super.logResponse(responseId, responseData);

            try {
                JsonObject json = new JsonObject();
                // The responseId key is left out when the id is null or empty; for example,
                // logResponse("", null) logs {"responseData":{}}.
                if (!TextUtils.isEmpty(responseId)) {
                    json.addProperty("responseId", responseId);
                }

                // If the data does not serialise to a JSON object, getAsJsonObject throws, and
                // nothing is logged for that response.
                json.add("responseData", responseData != null ? WebRegister.WebRegistry.toJsonTree(responseData).getAsJsonObject() : new JsonObject());
                WebBridgeLogger.logIncomingBridgeResponse(json.toString());
            } catch (Throwable ignored) {
            }

        }

    }

}
