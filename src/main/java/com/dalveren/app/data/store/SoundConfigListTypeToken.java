/*
 * Gson type token used to deserialize the stored list of ShopeeNotificationSound entries.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;

import java.util.List;

class SoundConfigListTypeToken extends TypeToken<List<ShopeeNotificationSound>> {}
