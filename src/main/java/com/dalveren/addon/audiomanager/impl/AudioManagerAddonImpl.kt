package com.dalveren.addon.audiomanager.impl

import com.dalveren.addon.audiomanager.AudioController
import com.dalveren.addon.audiomanager.AudioManagerAddon

/**
 * The audio add-on over the app's player; it only hands the controller on.
 */
class AudioManagerAddonImpl(provider: AudioController) : AudioManagerAddon(provider)
