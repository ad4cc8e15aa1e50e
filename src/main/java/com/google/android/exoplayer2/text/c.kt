package com.google.android.exoplayer2.text

/**
 * The cues shown at one presentation time, as handed to the player's listeners.
 */
class c
