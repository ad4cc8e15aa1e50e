/*
 * Serializes money-received voice playback through a static task queue and an isPlaying flag, so
 * only one task plays at a time. Callers offer a VoiceTask to taskQueue and then call
 * processNextTask, which claims the flag, polls one task and posts it to the main thread. The flag
 * is cleared elsewhere when playback ends, for example by PlaybackSuccessListener, which then
 * calls processNextTask again to drain the queue. In silent ringer mode the queue is emptied, both
 * players are released and nulled, and the flag is reset.
 */
package com.dalveren.app.moneyvoice;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.moneyvoice.audio.AudioFilePlayer;
import com.dalveren.app.moneyvoice.backup.BackupVoicePlayer;
import com.dalveren.app.util.MainThreadHelper;
import com.dalveren.sdk.util.SdkUtil;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class MoneyVoiceManager {
    @NotNull
    public static final MoneyVoiceManager INSTANCE = new MoneyVoiceManager();
    @NotNull
    public static Application application = ShopeeApplication.instance;
    public static AudioFilePlayer audioPlayer = null;
    public static BackupVoicePlayer backupPlayer = null;
    @NotNull
    public static final ConcurrentLinkedQueue<VoiceTask> taskQueue = new ConcurrentLinkedQueue<>();
    @NotNull
    public static final AtomicBoolean isPlaying = new AtomicBoolean(false);
	/**
	 * Duration reported with the voice playback metrics.
	 */
	public static long lastDurationMs = 0L;

    public final void processNextTask() {
        SdkUtil.logInfoPrefixed("receiveMoney", "processNextTask: queue size=" + taskQueue.size());

        // check system is silent mode
        Object service = application.getSystemService(Context.AUDIO_SERVICE);
        // If the audio service is unavailable, the silent-mode check is skipped and queued tasks
        // still play.
        if (service != null && ((AudioManager)service).getRingerMode() == AudioManager.RINGER_MODE_SILENT)  {
            SdkUtil.logInfoPrefixed("receiveMoney", "System in silent mode, clearing all tasks");
            // 清空所有任务
			taskQueue.clear();
			
			// 释放所有资源
			if (audioPlayer != null) {
				audioPlayer.release();
			}
			// Nulling after release means the next task cannot reuse a released player.
			audioPlayer = null;
			if (backupPlayer != null) {
				backupPlayer.release();
			}
			backupPlayer = null;
			
			// 设置播放状态为false
			isPlaying.set(false);
			return;
        }

        // compareAndSet lets only one concurrent caller dispatch a task. A caller that finds
        // isPlaying already true leaves the queue untouched. That task then waits until the flag
        // is cleared and processNextTask runs again.
        if (!taskQueue.isEmpty() && isPlaying.compareAndSet(false, true)) {
            SdkUtil.logInfoPrefixed("receiveMoney", "compareAndSet isVoicePlaying = true");
            VoiceTask task = taskQueue.poll();
            
            // poll can return null if another thread drained the queue after the isEmpty check.
            // The flag is then released so a later call can dispatch.
            if (task != null) {
                MainThreadHelper.getMainHandler().post(new com.facebook.react.util.DispatchRunnable(task, 3));
            }
            else {
                isPlaying.set(false);
                SdkUtil.logInfoPrefixed("receiveMoney", "processNextTask isVoicePlaying = false");
            }
        }
    }
}
