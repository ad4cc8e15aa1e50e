/*
 * Implements the tracker addon interface by holding a tracking-layer tracker supplied at
 * construction, along with a mutable event name field.
 */
package com.dalveren.app.react.modules.app.tracker;

import com.dalveren.addon.firebasetracker.FirebaseTrackerAddon;

import org.jetbrains.annotations.NotNull;

public final class FirebaseTracker implements FirebaseTrackerAddon {
   @NotNull
   public final com.dalveren.app.tracking.FirebaseTracker tracker;
   public String eventName;

   public FirebaseTracker(@NotNull com.dalveren.app.tracking.FirebaseTracker tracker) {
      this.tracker = tracker;
   }
}
