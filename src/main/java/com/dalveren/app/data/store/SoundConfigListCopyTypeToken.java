/*
 * Gson type token for a list of ShopeeNotificationSound, identical in type to
 * SoundConfigListTypeToken.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;

import java.util.List;

class SoundConfigListCopyTypeToken extends TypeToken<List<ShopeeNotificationSound>> {}
