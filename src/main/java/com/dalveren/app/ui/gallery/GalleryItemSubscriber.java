/*
 * Ties the gallery presenter's action bar to item selection: while subscribed, each
 * GALLERY_ITEM_SELECTED event on the UI bus makes the presenter refresh its action bar. Only
 * subscribe and unsubscribe touch the bus; register and unregister do nothing.
 */
package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.Registrable;

public final class GalleryItemSubscriber implements Registrable {
   /**
    * A single handler instance is used, so unsubscribe removes exactly the handler that subscribe
    * added.
    */
   public final EventHandler listener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         GalleryItemSubscriber.this.presenter.updateActionBar();
      }
   };
   public final GalleryTabView presenter;

   public GalleryItemSubscriber(GalleryTabView presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void register() {
   }

   public final void subscribe() {
      EventBus.register("GALLERY_ITEM_SELECTED", this.listener, EventBus.BusType.UI_BUS);
   }

   @Override
   public final void unregister() {
   }

   public final void unsubscribe() {
      EventBus.unregister("GALLERY_ITEM_SELECTED", this.listener, EventBus.BusType.UI_BUS);
   }
}
