/*
 * Joins several ExoPlayer and app callback interfaces in one class whose shared instances live in
 * the companion object. As an extractor factory it offers one Matroska extractor, and as a
 * Bundleable creator it rebuilds a PositionInfo or a TrackSelectionOverride from a bundle. As a
 * LiveData observer it logs whether PIN input is disabled, while invoke and onError do nothing.
 */
package com.renreren.login.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import com.renreren.common.util.ui.DialogTarget
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.threadpool.ErrorListener
import java.util.Collections

/**
 * Only fromBundle() reads kind: 1 rebuilds a Player.PositionInfo and every other kind rebuilds a
 * TrackSelectionOverride. The
 * shared instances differ only in kind.
 */
class MediaComponentFactory(val kind: Int) : DialogTarget,
  com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable>,
  com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent<com.google.android.exoplayer2.analytics.AnalyticsListener>,
  com.google.android.exoplayer2.extractor.ExtractorsFactory,
  ErrorListener, Observer<Any?> {
  /**
   * Always a single extractor built with argument 0. createExtractors(uri, headers) returns the same array whatever the uri
   * and headers.
   */
  override fun createExtractors(): Array<com.google.android.exoplayer2.extractor.Extractor> {
    // A new array is built on every call.
    return arrayOf<com.google.android.exoplayer2.extractor.Extractor>(com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor(0))
  }

  public override fun onChanged(inputState: Any?) {
    // The value must be a non-null Boolean: true logs disableInput and false logs enableInput
    // under the ChangePinReEnterFragment tag.
    if (inputState as Boolean) {
      SdkUtil.logInfoPrefixed("ChangePinReEnterFragment", "disableInput")
    } else {
      SdkUtil.logInfoPrefixed("ChangePinReEnterFragment", "enableInput")
    }
  }

  override public fun fromBundle(bundle: Bundle): com.google.android.exoplayer2.Bundleable {
    when (kind) {
      1 -> {
        // The fields are stored under keys Util.intToStringMaxRadix(0) to (6). A missing index defaults to -1, and
        // a missing duration or position defaults to -9223372036854775807L.
        val windowIndex: Int = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -1)
        val playbackInfoBundle = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1))
        // The MediaItem bundle at key 1 is optional; when it is absent the item is null instead of
        // a default.
        val playbackInfo = if (playbackInfoBundle == null) null
          else com.google.android.exoplayer2.MediaItem.CREATOR.fromBundle(playbackInfoBundle)
        val trackGroupIndex: Int = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), -1)
        val durationMs: Long = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3), -9223372036854775807L)
        val defaultPositionMs: Long = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4), -9223372036854775807L)
        val firstPeriodIndex: Int = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(5), -1)
        val lastPeriodIndex: Int = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(6), -1)
        // The first and fourth arguments are null because nothing for them is read from the
        // bundle; the other seven come from the values above in order.
        return com.google.android.exoplayer2.Player.PositionInfo(
          null,
          windowIndex,
          playbackInfo,
          null,
          trackGroupIndex,
          durationMs,
          defaultPositionMs,
          firstPeriodIndex,
          lastPeriodIndex
        )
      }
      else -> {
        // Key 0 must hold the track group bundle and key 1 the int array; if either is missing,
        // the !! throws NullPointerException.
        val trackGroupArray = com.google.android.exoplayer2.source.TrackGroup.CREATOR.fromBundle(
          bundle.getBundle(
            com.google.android.exoplayer2.util.Util.intToStringMaxRadix(
              0
            )
          )!!
        )
        val disabledTrackTypes = bundle.getIntArray(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1))!!
        // An empty array gives an empty list; otherwise Ints.asList turns an array such as [0, 2]
        // into the list [0, 2].
        return com.google.android.exoplayer2.trackselection.TrackSelectionOverride(
          trackGroupArray,
          if (disabledTrackTypes.isEmpty()) Collections.emptyList()
          else com.google.common.primitives.Ints.asList(*disabledTrackTypes)
        )
      }
    }
  }

  /**
   * Ignores every listener and flag set.
   */
  public override fun invoke(listener: com.google.android.exoplayer2.analytics.AnalyticsListener, flags: com.google.android.exoplayer2.util.FlagSet) {
  }

  /**
   * Errors are dropped without logging.
   */
  public override fun onError(e: Throwable) {
  }

  public override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<com.google.android.exoplayer2.extractor.Extractor> {
    // Ignores the uri and headers and delegates to the no-argument overload.
    return createExtractors()
  }

  companion object {
    @JvmField
    val zeroKindInstance = MediaComponentFactory(0)
    @JvmField
    val oneKindInstance = MediaComponentFactory(1)
    @JvmField
    val twoKindInstance = MediaComponentFactory(2)
    @JvmField
    val fourKindInstance = MediaComponentFactory(4)
    @JvmField
    val fiveKindInstance = MediaComponentFactory(5)
    @JvmField
    val sixKindInstance = MediaComponentFactory(6)
  }
}
