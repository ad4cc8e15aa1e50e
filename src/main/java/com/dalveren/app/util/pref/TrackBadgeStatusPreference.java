/*
 * Preference-backed cache of a list stored under a fixed key, with the JSON text "[]" as default
 * and the caller's type token passed on.
 */
package com.dalveren.app.util.pref;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.PreferenceCache;

import java.util.List;

public final class TrackBadgeStatusPreference<T> extends PreferenceCache<List<T>> {

  public TrackBadgeStatusPreference(SharedPreferences prefs, TypeToken type) {
    super(prefs, "shopee_track_badge_status", "[]", type);
  }
}
