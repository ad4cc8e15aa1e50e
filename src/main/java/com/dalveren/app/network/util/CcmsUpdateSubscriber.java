/*
 * Connects "ON_CCMS_UPDATE" events on the network bus to
 * ForceHttpsHostManager.applyForceHttpsRules. The handler is kept in a field so that register and
 * unregister pass the same instance to the bus.
 */
package com.dalveren.app.network.util;

import com.ixtefen.android.appkit.eventbus.Registrable;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

public final class CcmsUpdateSubscriber implements Registrable {
   /**
    * The event payload is ignored: each event re-applies the whole force-HTTPS rule set.
    */
   public final EventHandler eventListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver eventReceiver) {
         CcmsUpdateSubscriber.this.manager.applyForceHttpsRules();
      }
   };
   public final ForceHttpsHostManager manager;

   public CcmsUpdateSubscriber(ForceHttpsHostManager manager) {
      this.manager = manager;
   }

   @Override
   public final void register() {
      EventBus.register("ON_CCMS_UPDATE", eventListener, EventBus.BusType.NETWORK_BUS);
   }

   @Override
   public final void unregister() {
      EventBus.unregister("ON_CCMS_UPDATE", eventListener, EventBus.BusType.NETWORK_BUS);
   }
}
