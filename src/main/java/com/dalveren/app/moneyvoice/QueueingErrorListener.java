/*
 * When audio file playback fails, queues a backup voice task of the same type and asks the manager
 * to play it.
 */
package com.dalveren.app.moneyvoice;

import androidx.appcompat.h;

import com.dalveren.app.moneyvoice.audio.AudioFilePlayer;

import org.jetbrains.annotations.NotNull;

/**
 * Error listener that queues a backup voice task when audio file playback fails.
 */
public final class QueueingErrorListener implements AudioFilePlayer.ErrorListener {
    public final h activity;
    public final String type;
    
    public QueueingErrorListener(h activity, String type) {
        this.activity = activity;
        this.type = type;
    }
    
    @Override
    public void onError(@NotNull String errorCode) {
        // 放入队列
        MoneyVoiceManager manager = MoneyVoiceManager.INSTANCE;
        // The error code is ignored, so every failure leads to the same backup task. If another
        // task is already playing, processNextTask leaves this one queued.
        VoiceTask.BackupTask task = new VoiceTask.BackupTask(type);
        MoneyVoiceManager.taskQueue.offer(task);
        manager.processNextTask();
    }
}
