package com.renreren.login.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import com.renreren.common.ui.indexablerv.IndexableAdapter;
import com.google.android.exoplayer2.m2;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class Converters implements IndexableAdapter.ClickListener,
      com.google.android.datatransport.runtime.scheduling.persistence.a0.a_2, com.google.android.exoplayer2.h.a_2,
      com.google.firebase.platforminfo.f.a_2, com.google.firebase.crashlytics.internal.model.serialization.a_2.a_3 {

   /**
    * The class holds no state, so one shared instance per role is enough.
    */
   public static final Converters CONTEXT_ID_PROVIDER = new Converters();
   public static final Converters THREAD_PARSER = new Converters();
   public static final Converters TRACKS_CREATOR = new Converters();

   @Override
   public final Object apply(Object value) {
      Cursor cursor = (Cursor) value;
      com.google.android.datatransport.b_2 encoding = com.google.android.datatransport.runtime.scheduling.persistence.a0.f;
      // Reads the first column of the next row as a long. An empty cursor yields 0.
      return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
   }

   @Override
   public final Object d(JsonReader reader) throws IOException {
      com.google.firebase.encoders.json.d jsonEncoder = com.google.firebase.crashlytics.internal.model.serialization.a_2.a_5;
      com.google.firebase.crashlytics.internal.model.q.b_2 builder = new com.google.firebase.crashlytics.internal.model.q.b_2();
      reader.beginObject();

      while(reader.hasNext()) {
         String key = reader.nextName();
         // Keys name, frames and importance are read, and any other key is skipped so extra fields
         // do not break parsing.
         switch(key) {
         case "name":
            String name = reader.nextString();
            // A null name throws NullPointerException with the message "Null name".
            Objects.requireNonNull(name, "Null name");
            builder.a_5 = name;
            break;
         case "frames":
            ArrayList frames = new ArrayList();
            reader.beginArray();

            while(reader.hasNext()) {
               frames.add(com.google.firebase.crashlytics.internal.model.serialization.a_2.a(reader));
            }

            reader.endArray();
            builder.c = new com.google.firebase.crashlytics.internal.model.b0(frames);
            break;
         case "importance":
            builder.b = reader.nextInt();
            break;
         default:
            reader.skipValue();
         }
      }

      reader.endObject();
      return builder.a();
   }

   @Override
   public final com.google.android.exoplayer2.h e(Bundle bundle) {
      m2 defaultTracks = m2.b;
      ArrayList list;
      com.google.common.collect.u tracks;
      // Integer.toString(0, 36) is "0", so the tracks are stored under the key "0".
      list = bundle.getParcelableArrayList(Integer.toString(0, 36));
      // A missing list gives an empty track list rather than null.
      if(list == null) {
         com.google.common.collect.u.b_2 listFactory = com.google.common.collect.u.b;
         tracks = com.google.common.collect.k0.e;
      } else {
         tracks = com.google.android.exoplayer2.util.b_2.a(m2.a_2.f, list);
      }

      m2 result = new m2(tracks);
      return result;
   }

   @Override
   public final String a(Object context) {
      return FirebaseCommonRegistrar.a((Context)context);
   }
}
