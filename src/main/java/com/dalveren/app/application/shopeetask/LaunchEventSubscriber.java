/*
 * Collects launch metrics from UI-bus events into one shared ShopeeTaskStatusCallback. Each
 * handler casts the event payload to its expected type and writes one field of that state.
 * subscribe() attaches all fourteen handlers to their tags, and unregister() detaches the same
 * fourteen. The image-collect-finish handler sets imageCollectFinished, and once it is true the
 * template-include, touch and scroll handlers stop writing. A payload of the wrong type throws
 * ClassCastException, and a null Boolean or Double payload fails on unboxing.
 */
package com.dalveren.app.application.shopeetask;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.tabcontroller.TabController;

public final class LaunchEventSubscriber implements Registrable {
   // Launch values are only recorded until image collection has finished.
   public final EventHandler cacheTemplateListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         // A non-String payload throws ClassCastException here, while a null payload passes the
         // cast and is stored as null.
         String value = (String)event.data;
         ShopeeTaskStatusCallback callback = LaunchEventSubscriber.this.state;
         if(!callback.imageCollectFinished) {
            callback.cacheTemplateIncludeDd = value;
         }
      }
   };
   public final EventHandler remoteTemplateListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         String value = (String)event.data;
         ShopeeTaskStatusCallback callback = LaunchEventSubscriber.this.state;
         if(!callback.imageCollectFinished) {
            callback.remoteTemplateIncludeDd = value;
         }
      }
   };
   public final EventHandler touchListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         // The cast unboxes, so a null payload throws NullPointerException, and an Integer or
         // Float payload throws ClassCastException rather than being converted.
         double value = (Double)event.data;
         ShopeeTaskStatusCallback callback = LaunchEventSubscriber.this.state;
         if(!callback.imageCollectFinished) {
            callback.touchValue = value;
         }
      }
   };
   public final EventHandler scrollListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         double value = (Double)event.data;
         ShopeeTaskStatusCallback callback = LaunchEventSubscriber.this.state;
         if(!callback.imageCollectFinished) {
            callback.scrollValue = value;
         }
      }
   };
   public final EventHandler localTemplateResponseListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         String value = (String)event.data;
         // Unlike the template-include handlers, the responses are stored even after image
         // collection has finished, and each event overwrites the last one.
         LaunchEventSubscriber.this.state.localTemplateResponse = value;
      }
   };
   public final EventHandler remoteTemplateResponseListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         String value = (String)event.data;
         LaunchEventSubscriber.this.state.remoteTemplateResponse = value;
      }
   };
   public final EventHandler imageCollectFinishListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         boolean finished = (Boolean)event.data;
         // Setting true freezes the template-include, touch and scroll fields. A later false event
         // would let them be written again.
         LaunchEventSubscriber.this.state.imageCollectFinished = finished;
      }
   };
   public final EventHandler imageFailReasonListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         String reason = (String)event.data;
         LaunchEventSubscriber.this.state.imageFailReason = reason;
      }
   };
   public final EventHandler imageRefreshListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         double value = (Double)event.data;
         LaunchEventSubscriber.this.state.imageRefreshValue = value;
      }
   };
   public final EventHandler firstScreenCacheListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         boolean enabled = (Boolean)event.data;
         ShopeeTaskStatusCallback callback = LaunchEventSubscriber.this.state;
         double flag;
         // The boolean is stored as a double: true becomes 1.0 and false becomes 0.0. The
         // first-screen handler below uses the same mapping.
         if(enabled) {
            flag = 1.0D;
         } else {
            flag = 0.0D;
         }

         callback.ddFirstScreenCache = flag;
      }
   };
   public final EventHandler firstScreenListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         boolean enabled = (Boolean)event.data;
         ShopeeTaskStatusCallback callback = LaunchEventSubscriber.this.state;
         double flag;
         if(enabled) {
            flag = 1.0D;
         } else {
            flag = 0.0D;
         }

         callback.ddFirstScreen = flag;
      }
   };
   public final EventHandler tabChangeListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         // TextUtils.equals treats two nulls as equal. A null tab therefore counts as leaving the
         // default tab unless the default key is also null.
         String tab = (String)event.data;
         ShopeeTaskStatusCallback callback = LaunchEventSubscriber.this.state;
         // Leaving the home tab during launch is reported with reason "2".
         if(!TextUtils.equals(tab, TabController.Companion.getDefaultTabKey())) {
            // This fires on every switch to a non-default tab, so repeated switches call
            // notifyUserInteracted repeatedly. Returning to the default tab undoes nothing.
            callback.notifyUserInteracted("2");
         }
      }
   };
   public final EventHandler withCacheListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         boolean withCache = (Boolean)event.data;
         LaunchEventSubscriber.this.state.launchWithCache = withCache;
      }
   };
   public final EventHandler nativeHomeCacheListener = new EventHandler() {
      @Override
      public final void onEvent(EventReceiver event) {
         boolean displayed = (Boolean)event.data;
         ShopeeTaskStatusCallback callback = LaunchEventSubscriber.this.state;
         // 0 when the cache was displayed, otherwise 1 or 2 depending on the stored binding cache mode.
         if(displayed) {
            callback.nativeHomeCacheState = 0.0D;
         } else {
            SharedPreferences preferences = HomePagePreferences.getInstance(ShopeeApplication.getInstance()).preferences;
            // -1 stands for both "no preferences object" and "no stored value".
            int bindingCache = -1;
            if(preferences != null) {
               bindingCache = preferences.getInt("home_page_binding_cache", -1);
            }

            // A stored 0 maps to 1.0 and a stored 1 maps to 2.0. For example, a stored 5 or the -1
            // default writes nothing and keeps whatever value was set before.
            if(bindingCache != 0) {
               if(bindingCache == 1) {
                  callback.nativeHomeCacheState = 2.0D;
               }
            } else {
               callback.nativeHomeCacheState = 1.0D;
            }
         }
      }
   };
   /**
    * Supplied by the constructor; every handler writes into this one instance, and the handlers
    * keep no state of their own.
    */
   public final ShopeeTaskStatusCallback state;

   public LaunchEventSubscriber(ShopeeTaskStatusCallback state) {
      this.state = state;
   }

   @Override
   public final void register() {
   }

   /**
    * Each tag here must match its counterpart in unregister() exactly, or that handler stays
    * attached to the UI bus.
    */
   public final void subscribe() {
      EventBus.register("LAUNCH_CACHE_TEMPLATE_INCLUDE_DD_TAG", this.cacheTemplateListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_REMOTE_TEMPLATE_INCLUDE_DD_TAG", this.remoteTemplateListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_TOUCH_TAG", this.touchListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_SCROLL_TAG", this.scrollListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_LOCAL_TEMPLATE_RESPONSE_TAG", this.localTemplateResponseListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_REMOTE_TEMPLATE_RESPONSE_TAG", this.remoteTemplateResponseListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_IMAGE_COLLECT_FINISH_TAG", this.imageCollectFinishListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_IMAGE_FAIL_REASON_TAG", this.imageFailReasonListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_IMAGE_REFRESH_TAG", this.imageRefreshListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_DD_FIRST_SCREEN_CACHE", this.firstScreenCacheListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_DD_FIRST_SCREEN", this.firstScreenListener, EventBus.BusType.UI_BUS);
      EventBus.register("TAB_CHANGE", this.tabChangeListener, EventBus.BusType.UI_BUS);
      EventBus.register("LAUNCH_WITH_CACHE_TAG", this.withCacheListener, EventBus.BusType.UI_BUS);
      EventBus.register("NATIVE_HOME_CACHE_DISPLAYED", this.nativeHomeCacheListener, EventBus.BusType.UI_BUS);
   }

   @Override
   public final void unregister() {
      EventBus.unregister("LAUNCH_CACHE_TEMPLATE_INCLUDE_DD_TAG", this.cacheTemplateListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_REMOTE_TEMPLATE_INCLUDE_DD_TAG", this.remoteTemplateListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_TOUCH_TAG", this.touchListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_SCROLL_TAG", this.scrollListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_LOCAL_TEMPLATE_RESPONSE_TAG", this.localTemplateResponseListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_REMOTE_TEMPLATE_RESPONSE_TAG", this.remoteTemplateResponseListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_IMAGE_COLLECT_FINISH_TAG", this.imageCollectFinishListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_IMAGE_FAIL_REASON_TAG", this.imageFailReasonListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_IMAGE_REFRESH_TAG", this.imageRefreshListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_DD_FIRST_SCREEN_CACHE", this.firstScreenCacheListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_DD_FIRST_SCREEN", this.firstScreenListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("TAB_CHANGE", this.tabChangeListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("LAUNCH_WITH_CACHE_TAG", this.withCacheListener, EventBus.BusType.UI_BUS);
      EventBus.unregister("NATIVE_HOME_CACHE_DISPLAYED", this.nativeHomeCacheListener, EventBus.BusType.UI_BUS);
   }
}
