package com.dalveren.addon.share.impl

import com.dalveren.addon.share.ShareAddon
import com.dalveren.addon.share.ShareCallbacks

/**
 * The share add-on over the app's share dispatcher.
 */
class ShareAddonImpl(callbacks: ShareCallbacks) : ShareAddon(callbacks)
