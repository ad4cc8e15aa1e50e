/*
 * Holds one shared Serializable value, either a map or the text of a bundled JSON asset.
 * getInstance builds the shared instance lazily through the no-argument constructor, so the shared
 * data starts as an empty HashMap, which JsErrorHandler casts back to a HashMap and removes
 * entries from. The Context constructor instead reads the asset "chatbot-events.json" line by line
 * into a String.
 */
package com.dalveren.app.errorhandler;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;

public final class ChatbotEventStore {
   /**
    * volatile so that a thread seeing a non-null instance also sees its fully constructed data
    * field.
    */
   public static volatile ChatbotEventStore instance;
   public Serializable data;

   public static ChatbotEventStore getInstance() {
      if (instance == null) {
         synchronized (ChatbotEventStore.class) {
            // The second check inside the lock stops two threads that both saw null from each
            // building an instance.
            if (instance == null) {
               instance = new ChatbotEventStore();
            }
         }
      }

      return instance;
   }

   public ChatbotEventStore() {
      this.data = new HashMap();
   }

   public ChatbotEventStore(Context context) {
      String jsonContent = "";
      if (context != null && !TextUtils.isEmpty("chatbot-events.json")) {
         try {
            InputStream inputStream = context.getResources().getAssets().open("chatbot-events.json");
            StringBuilder result = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
               // readLine strips line terminators, so the lines are joined with no separators
               // between them.
               result.append(line);
            }
            jsonContent = result.toString();

            // A failure while closing keeps the content already read.
            try {
               inputStream.close();
               bufferedReader.close();
            } catch (IOException e) {
            }
         } catch (IOException e) {
            // If opening or reading fails, data becomes the empty string rather than any partial
            // text.
            jsonContent = "";
         }
      }

      this.data = jsonContent;
   }
}
