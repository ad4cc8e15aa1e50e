package com.dalveren.addon.mediabrowser.bridge.react

import com.dalveren.addon.mediabrowser.MediaBrowserService
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper

/**
 * Holds only the provider; RNMediaBrowserModule reaches the service through it for browsing and
 * activity results.
 */
class MediaBrowserReactHelper(val provider: MediaBrowserService) : ReactModuleHelper() {

    /**
     * Media Browser  helper factory
     */
    interface HelperFactory {

        /**
         * Initialize media browser helper
         * @return MediaBrowserReactHelper
         */
        fun init(): MediaBrowserReactHelper
    }

}
