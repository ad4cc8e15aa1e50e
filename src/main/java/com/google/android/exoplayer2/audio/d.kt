package com.google.android.exoplayer2.audio

/**
 * How audio is to be played, as handed to the player's listeners.
 */
class d
