package com.renreren.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
    @Test
    public void tracksComeBackFromTheirBundle() {
        TrackGroup group = new TrackGroup(new Format.Builder().setSampleMimeType("video/avc").build());
        Tracks tracks = new Tracks(ImmutableList.of(new Tracks.Group(group, false,
                new int[] {C.FORMAT_HANDLED}, new boolean[] {true})));

        Tracks restored = Converters.TRACKS_CREATOR.fromBundle(tracks.toBundle());

        assertEquals(tracks, restored);
    }

    @Test
    public void aBundleWithoutTracksGivesNoTracks() {
        assertTrue(Converters.TRACKS_CREATOR.fromBundle(new Bundle()).isEmpty());
    }
}
