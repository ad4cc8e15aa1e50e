/*
 * Whenever the registered config module updates, this re-reads the httpdns_android toggle, logs it
 * and pushes it to HttpDNS, so the resolver follows the toggle without a restart. The module name
 * and the config list are not used.
 */
package com.dalveren.app.network.util;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.ccms.CcmsModuleListener;
import com.dalveren.httpdns.HttpDNS;

import java.util.List;

public final class CcmsHttpDnsListener implements CcmsModuleListener {
   public static final CcmsHttpDnsListener INSTANCE = new CcmsHttpDnsListener();

   @Override
   public final void onModuleUpdate(String module, List configs) {
      boolean isHttpDnsToggleOn2 = HttpDnsHelper.isHttpDnsToggleOn();
      AppLogger.log("sync CCMS config callback HttpDNS " + isHttpDnsToggleOn2);
      HttpDNS.getInstance().updateToggle(isHttpDnsToggleOn2);
   }
}
