/*
 * Builds a User-Agent string by appending fixed app tokens to an existing value. Each token is
 * separated by one space, and surrounding whitespace is trimmed at the end.
 */
package com.dalveren.app.network.useragent;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactManager;
import com.dalveren.protocol.action.AppType;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class UserAgentBuilder {
   @NotNull
   public static final String buildUserAgent(String oldUserAgent) {
      // A null input is treated as empty. The leading space added by the first append is then
      // removed by the trim, giving "Android WalletApp locale=…".
      StringBuilder userAgent = new StringBuilder(oldUserAgent == null ? "" : oldUserAgent);
      // The locale is read twice, so "locale=" and "language=" always carry the same value.
      Iterator iterator = CollectionsKt.listOf(new String[]{"Android WalletApp",
            "locale=" + ShopeeApplication.getInstance().appComponent.localStore().getLocale(),
            "appver=52808",
            "RNBV=" + ReactManager.getInstance().getRnVersion(),
            "language=" + ShopeeApplication.getInstance().appComponent.localStore().getLocale(),
            "app_type=" + AppType.APP_TYPE_SHOPEEPAY_USER.getValue()}).iterator();

      while (iterator.hasNext()) {
         userAgent.append(" " + (String) iterator.next());
      }

      return StringsKt.trim(userAgent.toString()).toString();
   }
}
