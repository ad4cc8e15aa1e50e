/*
 * Reads the template download settings from one config module once, when the class loads, each
 * with a built-in default: whether the download path is on, retry count, timeout limit, pages to
 * pre-download and check interval. Being static final, these values do not follow config changes
 * made after loading.
 */
package com.dalveren.app.dynamic.template;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.dynamic.DynamicPageManager;

import java.util.List;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class TemplateConfig {
   @NotNull
   public static final TemplateConfig instance = new TemplateConfig();
   public static final boolean enableDynamoDownload = ShopeeApplication.getInstance()
      .appComponent
      .miscUtil()
      .getBoolean("spp_dynamo_config_android", "enable_use_dynamo_download", true);
   /**
    * Without a configured value, retries default to 2 and the timeout limit to 30000.
    */
   public static final int templateDownloadRetryCount = ShopeeApplication.getInstance()
      .appComponent
      .miscUtil()
      .getInt("spp_dynamo_config_android", "template_download_retry_count", 2);
   public static final int templateDownloadTimeoutLimit = ShopeeApplication.getInstance()
      .appComponent
      .miscUtil()
      .getInt("spp_dynamo_config_android", "template_download_timeout_limit", 30000);
   @NotNull
   public static final List<String> preDownloadPageList;
   /**
    * Set in the static block after the page list; defaults to 60000 when config has no value.
    */
   public static final int checkInterval;

   static {
      List<String> pageList = ShopeeApplication.getInstance()
         .appComponent
         .miscUtil()
         // Only a missing or unreadable list falls back to DynamicPageManager.defaultHomePageIds.
         // An empty list from config is kept as it is.
         .getList("spp_dynamo_config_android", "pre_download_page_list", ArraysKt.toList(DynamicPageManager.defaultHomePageIds));
      preDownloadPageList = pageList;
      checkInterval = ShopeeApplication.getInstance()
         .appComponent
         .miscUtil()
         .getInt("spp_dynamo_config_android", "check_interval", 60000);
   }
}
