/*
 * Turns two network-bus events into background refreshes: a feature-toggle update queues
 * ToggleUpdateTask and a CCMS toggle update queues CcmsUpdateTask, each on ThreadPoolManager's IO
 * pool. The handlers are held in fields so that unregister passes the very instances register
 * used. Calls should pair register with unregister on the same bus type and event names.
 */
package com.dalveren.app.apm;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.google.android.exoplayer2.CcmsUpdateTask;
import com.google.android.exoplayer2.ToggleUpdateTask;
import com.dalveren.threadpool.ThreadPoolKind;
import com.dalveren.threadpool.ThreadPoolManager;

import java.util.Objects;

public final class ApmEventBusRegistrar implements Registrable {
    public final LuBanMgr manager;
    public final EventHandler featureToggleListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            // Throws NullPointerException when the registrar was built with a null manager; the
            // event receiver passed in is not read.
            Objects.requireNonNull(ApmEventBusRegistrar.this.manager);
            ThreadPoolManager.Holder.INSTANCE.execute(ThreadPoolKind.IO, ToggleUpdateTask.INSTANCE);
        }

    };
    public final EventHandler ccmsToggleListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            Objects.requireNonNull(ApmEventBusRegistrar.this.manager);
            ThreadPoolManager.Holder.INSTANCE.execute(ThreadPoolKind.IO, CcmsUpdateTask.INSTANCE);
        }

    };

    public ApmEventBusRegistrar(LuBanMgr manager) {
        this.manager = manager;
    }

    @Override
    public final void register() {
        // Event names are matched as strings, so they must stay identical to those in unregister
        // and to what publishers send.
        EventBus.register("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CCMS_TOGGLE_UPDATE", this.ccmsToggleListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public final void unregister(){
        EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CCMS_TOGGLE_UPDATE", this.ccmsToggleListener, EventBus.BusType.NETWORK_BUS);
    }
}
