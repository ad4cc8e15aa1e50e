/*
 * Converters shared as three singleton instances of one field-less class: apply turns a Cursor
 * into the long in its next row's first column, and fromBundle rebuilds a Tracks object from a
 * Bundle.
 */
package com.renreren.login.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import com.renreren.common.ui.indexablerv.IndexableAdapter;
import com.google.android.exoplayer2.Tracks;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class Converters implements IndexableAdapter.ClickListener,
      com.google.android.exoplayer2.Bundleable.Creator<Tracks> {

   public static final Converters CONTEXT_ID_PROVIDER = new Converters();
   public static final Converters THREAD_PARSER = new Converters();
   public static final Converters TRACKS_CREATOR = new Converters();

   public final Object apply(Object value) {
      Cursor cursor = (Cursor) value;
      // The cursor advances once; with no next row the result is 0L, so an empty cursor and a
      // stored 0 give the same value.
      return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
   }

   @Override
   public final Tracks fromBundle(Bundle bundle) {
      Tracks defaultTracks = Tracks.EMPTY;
      ArrayList list;
      ImmutableList<Tracks.Group> tracks;
      // Integer.toString(0, 36) yields the key "0"; a missing list gives empty Tracks rather than
      // an error.
      list = bundle.getParcelableArrayList(Integer.toString(0, 36));
      if(list == null) {
         tracks = ImmutableList.of();
      } else {
         tracks = com.google.android.exoplayer2.util.BundleableUtil.fromBundleList(Tracks.Group.CREATOR, list);
      }

      Tracks result = new Tracks(tracks);
      return result;
   }
}
