package com.dalveren.app.moneyvoice.audio;

import com.google.android.exoplayer2.d1;
import com.google.android.exoplayer2.g1;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.m2;
import com.google.android.exoplayer2.o;
import com.google.android.exoplayer2.r;
import com.google.android.exoplayer2.s1;
import com.google.android.exoplayer2.v1;
import com.google.android.exoplayer2.w1;
import com.dalveren.sdk.util.SdkUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Player event listener that handles ExoPlayer lifecycle events.
 * Monitors playback state, errors, and completion events.
 */
public final class PlayerEventListener implements w1.b_2 {
    public final AudioFilePlayer audioPlayer;
    public final r exoPlayer;
    
    public PlayerEventListener(AudioFilePlayer audioPlayer, r exoPlayer) {
        this.audioPlayer = audioPlayer;
        this.exoPlayer = exoPlayer;
    }
    
    @Override
    public void A() {
        // Not implemented
    }
    
    @Override
    public void S() {
        // Not implemented
    }
    
    @Override
    public void C(w1.c oldPosition, w1.c newPosition, int reason) {
        // Not implemented
    }
    
    @Override
    public void H(w1.a_2 events) {
        // Not implemented
    }
    
    @Override
    public void g0(d1 timeline, int reason) {
        // Not implemented
    }
    

    
    @Override
    public void f0(int oldPlayingIndex) {
        // Not implemented
    }
    
    @Override
    public void U(int width, int height) {
        // Not implemented
    }
    
    @Override
    public void b0(float volume) {
        // Not implemented
    }
    
    @Override
    public void P(int index, boolean isLastToClosedCaption) {
        // Not implemented
    }
    
    @Override
    public void a(com.google.android.exoplayer2.video.r videoSize) {
        // Not implemented
    }
    
    @Override
    public void i0(boolean playWhenReady, int reason) {
        // Not implemented
    }
    
    @Override
    public void X(m2 value) {
        // Not implemented
    }
    
    @Override
    public void v(com.google.android.exoplayer2.text.c cues) {
        // Not implemented
    }
    
    @Override
    public void i() {
        // Not implemented
    }
    
    @Override
    public void L(o value) {
        // Not implemented
    }
    
    // Loading events
    @Override
    public void Y(boolean isLoading) {
        // A download counts as finished only when loading stops while the player reports state 3.
        // Loading that stops in any other state is not reported.
        if (!isLoading && ((k0) exoPlayer).p() == 3) {
            // Wall-clock difference. For example, a start of 1000 and a current time of 1850 give
            // 850 ms. If downloadStartTime was never set, the result is the whole epoch time
            // rather than a duration.
            long downloadDuration = System.currentTimeMillis() - audioPlayer.downloadStartTime;
            SdkUtil.logInfoPrefixed(audioPlayer.logTag, 
                "Audio file download completed in " + downloadDuration + " ms");
            
            if (audioPlayer.durationListener != null) {
                audioPlayer.durationListener.onDownloadCompleted(downloadDuration);
            }
        }
    }
    
    // Error handling
    @Override
    public void u(@NotNull s1 error) {
        boolean isNetworkError = false;
        // The codes listed below always count as network errors. Any other code counts only when
        // the cause is an UnknownHostException or a SocketTimeoutException.
        int errorCode = error.a_5;
        
        switch (errorCode) {
            case 2001:
            case 3003:
            case 2002:
            case 2003:
            case 2004:
                isNetworkError = true;
                break;
            default:
                if (error.getCause() instanceof UnknownHostException || 
                    error.getCause() instanceof SocketTimeoutException) {
                    isNetworkError = true;
                }
        }
        
        // Both branches end playback first. Only network errors then reach errorListener, which
        // gets the numeric code as a string. Other errors only log and end playback.
        if (isNetworkError) {
            SdkUtil.logErrorPrefixedThrowable(audioPlayer.logTag, "Network error", error);
            // This runs before errorListener, so the end listener and release have already
            // happened when the error listener is called.
            AudioFilePlayer.handlePlayEnd(audioPlayer);
            if (audioPlayer.errorListener != null) {
                audioPlayer.errorListener.onError(String.valueOf(error.a_5));
            }
        } else {
            SdkUtil.logErrorPrefixedThrowable(audioPlayer.logTag, "onPlayerError", error);
            AudioFilePlayer.handlePlayEnd(audioPlayer);
        }
    }
    
    // Playback state
    @Override
    public void J(int state) {
        // Only state 4 ends playback. Every other state change is ignored.
        if (state == 4) {
            AudioFilePlayer.handlePlayEnd(audioPlayer);
        }
    }
    
    @Override
    public void d0(boolean playWhenReady, int state) {
        // Not implemented
    }
    
    @Override
    public void k(boolean isPlaying) {
        // Not implemented
    }
    
    @Override
    public void V(v1 playbackParameters) {
        // Not implemented
    }
    
    @Override
    public void o0(boolean canAdvance) {
        // Not implemented
    }
    
    @Override
    public void W(s1 value) {
        // Not implemented
    }
    
    @Override
    public void N(g1 mediaMetadata) {
        // Not implemented
    }
    
    @Override
    public void m(List cues) {
        // Not implemented
    }
    
    @Override
    public void h(com.google.android.exoplayer2.metadata.a_2 metadata) {
        // Not implemented
    }
    
    @Override
    public void F(int repeatMode) {
        // Not implemented
    }
    
    @Override
    public void t() {
        // Not implemented
    }
    
    @Override
    public void Q(int shuffleModeEnabled) {
        // Not implemented
    }
    
    @Override
    public void e0(com.google.android.exoplayer2.audio.d audioAttributes) {
        // Not implemented
    }
    
    @Override
    public void j() {
        // Not implemented
    }
}
