/*
 * Turns ExoPlayer events into AudioFilePlayer callbacks. End of loading in the ready state reports
 * download time. Reaching the ended state, or any player error, goes through handlePlayEnd. Only
 * network-classified errors also notify the error listener.
 */
package com.dalveren.app.moneyvoice.audio;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.dalveren.sdk.util.SdkUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.jetbrains.annotations.NotNull;

/**
 * Player event listener that handles ExoPlayer lifecycle events.
 * Monitors playback state, errors, and completion events.
 */
public final class PlayerEventListener implements Player.Listener {
    public final AudioFilePlayer audioPlayer;
    public final ExoPlayer exoPlayer;
    
    public PlayerEventListener(AudioFilePlayer audioPlayer, ExoPlayer exoPlayer) {
        this.audioPlayer = audioPlayer;
        this.exoPlayer = exoPlayer;
    }

    // Loading events
    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        // State 3 is Player.STATE_READY. The time is measured from audioPlayer.downloadStartTime.
        if (!isLoading && exoPlayer.getPlaybackState() == 3) {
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
    public void onPlayerError(@NotNull PlaybackException error) {
        boolean isNetworkError = false;
        int errorCode = error.errorCode;
        
        // These listed codes, or a cause of UnknownHostException or SocketTimeoutException, count
        // as network errors. Any other code does not.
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
        
        if (isNetworkError) {
            SdkUtil.logErrorPrefixedThrowable(audioPlayer.logTag, "Network error", error);
            // Playback is ended and released before the error listener runs. The listener receives
            // the numeric code as text, for example 2001 becomes "2001".
            AudioFilePlayer.handlePlayEnd(audioPlayer);
            if (audioPlayer.errorListener != null) {
                audioPlayer.errorListener.onError(String.valueOf(error.errorCode));
            }
        } else {
            SdkUtil.logErrorPrefixedThrowable(audioPlayer.logTag, "onPlayerError", error);
            // Non-network errors end playback without calling the error listener.
            AudioFilePlayer.handlePlayEnd(audioPlayer);
        }
    }
    
    // Playback state
    @Override
    public void onPlaybackStateChanged(int state) {
        // State 4 is Player.STATE_ENDED.
        if (state == 4) {
            AudioFilePlayer.handlePlayEnd(audioPlayer);
        }
    }
}
