package com.dalveren.addon.firebaseid.impl

import com.dalveren.addon.firebaseid.FirebaseIdAddon

/**
 * The Firebase id add-on that the app component builds, over the Firebase instance and analytics ids.
 */
class FirebaseIdAddonImpl : FirebaseIdAddon(FirebaseIdProviderImpl())
