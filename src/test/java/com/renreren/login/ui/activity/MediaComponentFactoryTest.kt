package com.renreren.login.ui.activity

import android.os.Bundle
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaComponentFactoryTest {
  @Test
  fun kindOneRebuildsPositionInfoFromItsBundle() {
    val item = MediaItem.Builder().setMediaId("m1").build()
    val info = Player.PositionInfo(null, 3, item, null, 2, 1500L, 1200L, 1, 0)
    val rebuilt = MediaComponentFactory.oneKindInstance.fromBundle(info.toBundle()) as Player.PositionInfo
    assertEquals(3, rebuilt.mediaItemIndex)
    assertEquals("m1", rebuilt.mediaItem!!.mediaId)
    assertEquals(2, rebuilt.periodIndex)
    assertEquals(1500L, rebuilt.positionMs)
    assertEquals(1200L, rebuilt.contentPositionMs)
    assertEquals(1, rebuilt.adGroupIndex)
  }

  @Test
  fun kindOneDefaultsMissingFields() {
    val rebuilt = MediaComponentFactory.oneKindInstance.fromBundle(Bundle()) as Player.PositionInfo
    assertEquals(-1, rebuilt.mediaItemIndex)
    assertEquals(null, rebuilt.mediaItem)
    assertEquals(-9223372036854775807L, rebuilt.positionMs)
  }

  @Test
  fun otherKindsRebuildTrackSelectionOverride() {
    val group = TrackGroup(Format.Builder().setId("a").build(), Format.Builder().setId("b").build())
    val override = TrackSelectionOverride(group, listOf(1))
    val rebuilt = MediaComponentFactory.twoKindInstance.fromBundle(override.toBundle()) as TrackSelectionOverride
    assertEquals(override, rebuilt)
  }

  @Test(expected = NullPointerException::class)
  fun otherKindsRequireTheTrackGroup() {
    MediaComponentFactory.zeroKindInstance.fromBundle(Bundle())
  }
}
