package com.dalveren.app.moneyvoice;

import com.dalveren.app.moneyvoice.audio.AudioFilePlayer;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.record.Metric;

import org.jetbrains.annotations.NotNull;

/**
 * Listens for playback errors and reports metrics to CyberEye,
 * then passes the error on to a delegate error listener.
 */
public final class PlaybackErrorListener implements AudioFilePlayer.ErrorListener {
    public final String type;
    /**
     * Called on every error after the metric is reported.
     */
    public final AudioFilePlayer.ErrorListener delegate;
    
    public PlaybackErrorListener(String type, AudioFilePlayer.ErrorListener delegate) {
        this.type = type;
        this.delegate = delegate;
    }
    
    /**
     * Same metric name and labels as the success path, differing only in status and code. The
     * metric is sent before the delegate runs, so it is reported even if the delegate throws.
     */
    @Override
    public void onError(@NotNull String errorCode) {
        // Report playback failure with duration and error code
        CyberEyeManager cyberEye = CyberEyeManager.INSTANCE;
        Labels labels = new Labels();
        labels.put("status", "fail");
        labels.put("type", type);
        labels.put("code", errorCode);
        labels.put("flow", "download");
        cyberEye.reportMetric(
            new Metric(
                "n_payment_voice_duration",
                labels,
                MoneyVoiceManager.lastDurationMs,
                8
            )
        );
        
        // Pass the error on to the delegate
        delegate.onError(errorCode);
    }
}
