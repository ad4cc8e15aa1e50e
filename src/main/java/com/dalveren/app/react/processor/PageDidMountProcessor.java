/*
 * Parses a page-did-mount message from the bridge and posts its React tag on the application event
 * bus. It then passes the same tag, through a DispatchTagAction, to ReactViewRegistry.forEachView.
 * A small nested holder keeps a NetworkEventBus reference.
 */
package com.dalveren.app.react.processor;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.dynamic.component.rn.DispatchTagAction;
import com.dalveren.app.dynamic.component.rn.ReactViewRegistry;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.processor.BaseWebProcessor;
import com.dalveren.react.sdk.bridge.protocol.PageDidMountMessage;

public final class PageDidMountProcessor extends BaseWebProcessor {
    @Override
    public final void process(JsonElement data) {
        // The parsed message is used without a null check, so both later getReactTag calls rely on
        // fromJson returning an object.
        PageDidMountMessage message = WebRegister.WebRegistry.fromJson(data, PageDidMountMessage.class);
        // The event carries this page's tag to the REACT_PAGE_DID_MOUNT subscribers.
        ShopeeApplication.getInstance().appComponent.eventBus()
                .postEvent("REACT_PAGE_DID_MOUNT", new EventReceiver(message.getReactTag()));
        int reactTag = message.getReactTag();
        // Runs only after the bus event has been posted, so the view dispatch comes second for the
        // same tag.
        ReactViewRegistry.forEachView(new DispatchTagAction(reactTag));
    }

    /**
     * Stores the bus it is given in a public final field and does nothing else.
     */
    public static final class PageDidMountHolder {
        public final NetworkEventBus service;

        public PageDidMountHolder(NetworkEventBus bus) {
            service = bus;
        }
    }
}
