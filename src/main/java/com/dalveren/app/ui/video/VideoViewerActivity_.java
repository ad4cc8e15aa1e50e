package com.dalveren.app.ui.video;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;

/**
 * Plays one video full screen, as the gallery's video picker opens it: the "videoURL" extra is a
 * file path or a URI. The player pauses when the page is hidden and is released with it; without a
 * video the page closes.
 */
public final class VideoViewerActivity_ extends Activity {
   public String videoUrl;
   public ExoPlayer player;
   public StyledPlayerView playerView;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle extras = getIntent().getExtras();
      if (extras != null && extras.containsKey("videoURL")) {
         videoUrl = extras.getString("videoURL");
      }
      if (TextUtils.isEmpty(videoUrl)) {
         finish();
         return;
      }
      playerView = new StyledPlayerView(this);
      playerView.setBackgroundColor(Color.BLACK);
      setContentView(playerView);
      player = new ExoPlayer.Builder(this).build();
      playerView.setPlayer(player);
      player.setMediaItem(MediaItem.fromUri(toUri(videoUrl)));
      player.prepare();
      player.setPlayWhenReady(true);
   }

   /** A bare path (no scheme) is a local file. */
   public static Uri toUri(String url) {
      Uri uri = Uri.parse(url);
      return TextUtils.isEmpty(uri.getScheme()) ? Uri.fromFile(new File(url)) : uri;
   }

   @Override
   public final void onStop() {
      super.onStop();
      if (player != null) {
         player.pause();
      }
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      if (player != null) {
         player.release();
         player = null;
      }
   }
}
