package com.google.android.exoplayer2

/**
 * The player. Its listener b_2 is told of each change; every callback does nothing unless the
 * listener overrides it.
 */
interface w1 {

    interface b_2 {
        /** Media metadata changed. */
        fun N(mediaMetadata: g1) {}

        /** Loading started (true) or stopped (false). */
        fun Y(isLoading: Boolean) {}

        /** The older form of the loading change, told just before [Y]. */
        fun i() {}

        /** The repeat mode changed. */
        fun F(repeatMode: Int) {}

        /** playWhenReady or the playback state changed. */
        fun d0(playWhenReady: Boolean, playbackState: Int) {}

        /** The playback error changed; null when it was cleared. */
        fun W(error: s1?) {}

        /** The playback state changed (1 idle, 2 buffering, 3 ready, 4 ended). */
        fun J(playbackState: Int) {}

        /** Playback failed. */
        fun u(error: s1?) {}

        /** The current cues changed. */
        fun v(cueGroup: com.google.android.exoplayer2.text.CueGroup) {}

        /** The audio attributes changed. */
        fun e0(audioAttributes: com.google.android.exoplayer2.audio.AudioAttributes) {}

        /** The video size changed. */
        fun a(videoSize: com.google.android.exoplayer2.video.VideoSize) {}

        /** The commands the player accepts changed. */
        fun H(availableCommands: Player.Commands) {}

        /** The device information changed. */
        fun L(deviceInfo: DeviceInfo) {}

        /** The current cues changed (the list form). */
        fun m(cues: List<com.google.android.exoplayer2.text.Cue>) {}

        /** The playback speed or pitch changed. */
        fun V(playbackParameters: PlaybackParameters) {}

        /** The tracks changed. */
        fun X(tracks: Tracks) {}
    }
}
