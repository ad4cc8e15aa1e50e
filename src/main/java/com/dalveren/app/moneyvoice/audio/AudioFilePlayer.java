/*
 * Plays a remote audio file with ExoPlayer and reports download time, playback end and errors
 * through listeners set from PlayerParams. The context is held weakly. Downloads share one
 * SimpleCache in a "money_voice" folder under the app cache directory; it is created lazily under
 * a lock. handlePlayEnd calls the end listener and then release. release stops the ExoPlayer and
 * frees the shared cache on the IO dispatcher, so the next getCache call builds a fresh cache.
 */
package com.dalveren.app.moneyvoice.audio;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.dalveren.sdk.util.SdkUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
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
     public long downloadStartTime = 0L;

    public AudioFilePlayer(PlayerParams params) {
        this.playEndListener = params.playEndListener;
        this.errorListener = params.errorListener;
        this.durationListener = params.durationListener;
        this.audioUrl = params.audioUrl;
        this.contextRef = new WeakReference<>(params.context);
    }
    
    public final static class SharedResources {
        @NotNull
        public static final SharedResources INSTANCE = null;
        @NotNull
        public static final Object lock = new Object();
         public static volatile SimpleCache downloadCache = null;

         /** The shared download cache, made on first use under the app's cache directory. */
         public static SimpleCache getCache(Context context) {
             // The lock is the same one the release coroutine uses, so a cache cannot be created
             // while it is being released.
             synchronized (lock) {
                 if (downloadCache == null) {
                     downloadCache = new SimpleCache(new File(context.getCacheDir(), "money_voice"),
                             new NoOpCacheEvictor(), new StandaloneDatabaseProvider(context));
                 }
                 return downloadCache;
             }
         }
    }

    /** Frees the shared download cache (run by release on the IO dispatcher). */
    static final class Coroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        Coroutine(Continuation<? super Unit> completion) {
        }

        @Override
        public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            // Clearing the field under the lock lets getCache build a new cache after any release.
            synchronized (SharedResources.lock) {
                if (SharedResources.downloadCache != null) {
                    SharedResources.downloadCache.release();
                    SharedResources.downloadCache = null;
                }
            }
            return Unit.INSTANCE;
        }
    }
    
     public interface ErrorListener {
         void onError(@NotNull String errorCode);
     }

     public static final void handlePlayEnd(AudioFilePlayer audioPlayer) {
        SdkUtil.logInfoPrefixed(audioPlayer.logTag, "onPlayEnd");
        
        // The listener runs before release, so anything it starts happens while this player's
        // ExoPlayer still exists.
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

    public final void release() {
        try {
            SdkUtil.logInfoPrefixed(this.logTag, "audioFilePlayer release");
            SdkUtil.logInfoPrefixed(this.logTag, "audioFilePlayer releaseExoPlayer");
            ExoPlayer exoPlayer = this.player;
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
            }

            // Nulling the field makes a repeat call skip the stop and release of the ExoPlayer.
            // The shared cache is still released on every call.
            this.player = null;
            SharedResources sharedResources = SharedResources.INSTANCE;
            // runBlocking blocks the calling thread until the cache has been released on the IO
            // dispatcher.
            BuildersKt.runBlocking(Dispatchers.getIO(), new Coroutine(null));
        } catch (Throwable e) {
            // Any throwable, checked or not, reaches the caller unchanged.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, including checked ones, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
