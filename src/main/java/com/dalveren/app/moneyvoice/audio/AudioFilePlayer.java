package com.dalveren.app.moneyvoice.audio;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.dalveren.sdk.util.SdkUtil;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class AudioFilePlayer {
     @NotNull
     public final String audioUrl;
     @NotNull
     public final WeakReference<Context> contextRef;
     public ExoPlayer player;
     public PlayEndListener playEndListener;
     public DurationListener durationListener;
     public ErrorListener errorListener;
     @NotNull
     public final String logTag = "receiveMoney";
     /**
      * PlayerEventListener subtracts this from the current time to get the download time. It stays
      * 0 until something sets it.
      */
     public long downloadStartTime = 0L;

    public AudioFilePlayer(PlayerParams params) {
        this.playEndListener = params.playEndListener;
        this.errorListener = params.errorListener;
        this.durationListener = params.durationListener;
        this.audioUrl = params.audioUrl;
        // Every listener is copied from params as given, and any of them may be null.
        this.contextRef = new WeakReference<>(params.context);
    }
    
    public final static class SharedResources {
        @NotNull
        public static final SharedResources INSTANCE = null;
        @NotNull
        public static final Object lock = new Object();
         /**
          * Shared by all player instances. It is volatile so a write on one thread is seen on the
          * others.
          */
         public static volatile SimpleCache downloadCache = null;
    }
    
     public interface ErrorListener {
         void onError(@NotNull String errorCode);
     }

     /**
      * The end listener runs before release, while this player still holds its ExoPlayer.
      * PlayerEventListener also sends player errors through here, so the end listener fires for
      * failed playback too.
      */
     public static final void handlePlayEnd(AudioFilePlayer audioPlayer) {
        SdkUtil.logInfoPrefixed(audioPlayer.logTag, "onPlayEnd");
        
        PlayEndListener listener = audioPlayer.playEndListener;
        if (listener != null) {
            listener.onPlayEnd();
        }
        audioPlayer.release();
    }

     public interface DurationListener {
        void onDownloadCompleted(long durationMs);
     }

     public interface PlayEndListener {
          void onPlayEnd();
     }

     public final static class PlayerParams {
          @NotNull
          public String audioUrl = "";
          public  PlayEndListener playEndListener;
          public  ErrorListener errorListener;
          public  DurationListener durationListener;
          public  Context context;
     }

    /**
     * player is nulled after the ExoPlayer calls, so a second release skips them. The calling
     * thread blocks until the coroutine on the IO dispatcher finishes. Any throwable is rethrown
     * unwrapped.
     */
    public final void release() {
        try {
            SdkUtil.logInfoPrefixed(this.logTag, "audioFilePlayer release");
            SdkUtil.logInfoPrefixed(this.logTag, "audioFilePlayer releaseExoPlayer");
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
            }

            this.player = null;
            SharedResources sharedResources = SharedResources.INSTANCE;
            BuildersKt.runBlocking(Dispatchers.getIO(), new Coroutine(null));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, including checked ones, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)", so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
