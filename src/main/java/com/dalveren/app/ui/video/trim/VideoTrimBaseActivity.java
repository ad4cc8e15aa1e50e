/*
 * Hosts the video trim screen. injectComponent builds the presenter that getComponent hands out,
 * and initPage then creates and inflates the trim view, whose constructor pulls its dependencies
 * from that presenter, so injection must come first. The action bar's SUBMIT action reads the
 * trimmer's current selection, pads it to at least one second and queues a trim task. onDestroy
 * cancels the trimmer's queued work, releases its player and finishes the activity.
 */
package com.dalveren.app.ui.video.trim;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.ui.video.VideoComponentImpl;
import com.dalveren.app.util.ComponentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Future;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimBaseActivity extends BaseActivity implements ComponentProvider {

  public String videoUrl;
  public VideoTrimInflatedView trimView;
  public VideoComponentImpl presenter;

  @Override
  public final void injectComponent(AppUserComponent appUserComponent) {
    // A null component fails here with NullPointerException before any presenter is built.
    Objects.requireNonNull(appUserComponent);
    ActivityModule activityModule = new ActivityModule(this);

    presenter = new VideoComponentImpl(activityModule, appUserComponent);
    presenter.inject(this);
  }

  @Override
  public final void initPage(Bundle b) {
    trimView = new VideoTrimInflatedView(this, videoUrl);
    // Called by hand because the view is built in code; this inflates the layout and wires the
    // trimmer through onViewChanged.
    trimView.onFinishInflate();
    setPageContent(trimView);
    findActionBar().setBackgroundColor(g.j(R.color.secondary_dark));
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    VideoTrimView view = trimView;
    K4LVideoTrimmer trimmer = view.trimmer;
    Objects.requireNonNull(trimmer);
    // cancel the trimmer's pending background tasks
    synchronized (life.knowledge4.videotrimmer.utils.a_2.class) {
      // Walks the list from the end so removing an entry does not shift entries not yet visited.
      for (int i = life.knowledge4.videotrimmer.utils.a_2.c_4.size() - 1; i >= 0; i--) {
        ArrayList tasks = life.knowledge4.videotrimmer.utils.a_2.c_4;
        life.knowledge4.videotrimmer.utils.a_2.a_3 task =
            (life.knowledge4.videotrimmer.utils.a_2.a_3) tasks.get(i);
        if ("".equals(task.a)) {
          Future future = task.f;
          if (future != null) {
            future.cancel(true);
            // b() is called only when g was not yet set, and g is left set either way.
            if (!task.g.getAndSet(true)) {
              task.b();
            }
          } else if (!task.e) {
            tasks.remove(i);
          }
        }
      }
    }
    // drop the trimmer's pending UI-thread callbacks
    HashMap tokens = life.knowledge4.videotrimmer.utils.b_2.b;
    life.knowledge4.videotrimmer.utils.b_2.b_3 token;
    synchronized (tokens) {
      token = (life.knowledge4.videotrimmer.utils.b_2.b_3) tokens.remove("");
    }
    if (token != null) {
      life.knowledge4.videotrimmer.utils.b_2.a.removeCallbacksAndMessages(token);
    }
    trimmer.f();
    ExoPlayer player = trimmer.f;
    // The player is released once and the field nulled so later code sees no player.
    if (player != null) {
      player.release();
      trimmer.f = null;
      System.gc();
    }
    view.activity.finish();
  }

  @Override
  public final void onSetupActionBar(ActionBar.ActionBarConfig config) {
    config.setType(1);
    config.style = 0;
    config.titleColor = R.color.white;

    ActionBar.Action doneAction = new ActionBar.Action("SUBMIT",
        R.drawable.com_ixtefen_shopee_ic_done) {
      @Override
      public final void onClick() {
        VideoTrimView view = trimView;
        view.loadingView.show();
        K4LVideoTrimmer trimmer = view.trimmer;
        trimmer.g.setVisibility(View.VISIBLE);
        trimmer.f.setPlayWhenReady(false);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long videoDuration;
        try {
          retriever.setDataSource(trimmer.l.getPath());
          // If the duration metadata cannot be parsed, the exception leaves onClick after finally
          // has released the retriever.
          videoDuration = Long.parseLong(
              retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
          releaseRetriever(retriever);
        }
        File file = new File(trimmer.l.getPath());
        long trimLength = trimmer.q;
        // widen selections shorter than one second
        if (trimLength < 1000L) {
          long end = trimmer.s;
          long missing = 1000L - trimLength;
          // Example: q 400, r 4600, s 5000 and duration 9000 give missing 600 and room 4000 after
          // s, so s becomes 5600 and the length 1000; when neither side has room, r and s stay put
          // and the length stays below 1000.
          if (videoDuration - end > missing) {
            trimmer.s = missing + end;
          } else {
            long currentStart = trimmer.r;
            if (currentStart > missing) {
              trimmer.r = currentStart - missing;
            }
          }
          trimLength = trimmer.s - trimmer.r;
        }
        String destinationPath = trimmer.m;
        long start = trimmer.r;
        life.knowledge4.videotrimmer.interfaces.c listener = trimmer.o;
        life.knowledge4.videotrimmer.interfaces.e trimmerTask = trimmer.x;
        if (trimmerTask == null) {
          throw new IllegalStateException("Trimmer not set");
        }
        // Hands a_2.a a task built from the source file, the m value as destination path, the
        // possibly adjusted start and length, and listener o.
        life.knowledge4.videotrimmer.utils.a_2.a(new life.knowledge4.videotrimmer.task.b_2(
            trimmerTask, file, destinationPath, start, trimLength, listener));
      }
    };
    config.actions.add(doneAction);
    config.title = g.S(R.string.sp_label_trim_video);
  }

  @Override
  public final Object getComponent() {
    return presenter;
  }

  private static void releaseRetriever(MediaMetadataRetriever retriever) {
    try {
      retriever.release();
    } catch (Exception e) {
      // nothing more to free
    }
  }
}
