/*
 * Handles payment notifications. For the merchant-payment-received task name it parses voice data
 * from the JSON custom_data and reports a metric labelled with the voice error code. When the
 * voice toggle is on, it queues either an audio task for a non-empty URL or a text task for the
 * amount on MoneyVoiceManager's shared static queue. Then, for every notification whatever its
 * task name, it passes the notification to the SppNotificationInteractor taken from the
 * application component.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.domain.interactor.noti.SppNotificationInteractor;
import com.dalveren.app.moneyvoice.MoneyVoiceManager;
import com.dalveren.app.moneyvoice.QueueingErrorListener;
import com.dalveren.app.moneyvoice.VoiceTask;
import com.dalveren.app.pushnotification.CustomDataHelper;
import com.dalveren.app.pushnotification.PushPayloadProvider;
import com.dalveren.app.pushnotification.VoiceNotificationData;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor;
import com.dalveren.protocol.action.Notification;
import com.dalveren.sdk.util.LogUtil;
import com.ixbevo.cybereye.CyberEyeManager;
import com.ixbevo.cybereye.record.Labels;
import com.ixbevo.cybereye.record.Metric;

import java.util.Map;

public final class PaymentVoiceNotificationProcessor implements NotificationCommandProcessor.Handler {


    @Override
    public void handleNotification(Notification obj) {
        // play receive money voice
        if ("spp_merchant_payment_received".equals(obj.task_name)) {
            ShopeeApplication.getInstance().appComponent.motionUtils();
            SpLoggerHelper.log(SpLoggerHelper.INSTANCE, "SPPReceiveMoneyVoiceProcessor - notification - " + obj, null, 6);

            VoiceNotificationData voiceData;
            try {
                // A parse exception, a null provider, or a payload of another type all end with
                // voiceData null, so only one null test is needed below.
                PushPayloadProvider payloadProvider = CustomDataHelper.jsonParser.fromJson(obj.custom_data,
                        PushPayloadProvider.class);
                Object payload;
                if (payloadProvider != null) {
                    payload = payloadProvider.getPayload();
                } else {
                    payload = null;
                }
                if (payload instanceof VoiceNotificationData) {
                    voiceData = (VoiceNotificationData) payload;
                } else {
                    voiceData = null;
                }
            } catch (Exception e) {
                LogUtil.logError("receiveMoney", "parseVoiceData result: null + \n " + e.getMessage());
                voiceData = null;
            }
            androidx.appcompat.h voiceHandler = new androidx.appcompat.h(voiceData);

            if (voiceData == null) {
                LogUtil.logWarn("receiveMoney", "Voice data is null");
            } else {
                LogUtil.logInfo("receiveMoney", "type: in-app Voice data: " + voiceData);

                CyberEyeManager cyberEyeManager = CyberEyeManager.INSTANCE;
                // The error code becomes a string label. The metric is reported for any parsed
                // voice data, even when the voice toggle is off.
                String code = String.valueOf(voiceData.getErrorCode());
                Labels labels = new Labels();
                ((Map) labels).put((Object) "code", (Object) code);
                ((Map) labels).put((Object) "flow", (Object) "receive");
                ((Map) labels).put((Object) "type", (Object) "in-app");
                cyberEyeManager.reportMetric(new Metric("n_payment_voice_duration", labels, null, 12));

                if (voiceData.getVoiceToggle()) {
                    // A missing or empty URL falls back to a text task built from the amount, so a
                    // toggled-on notification always queues exactly one task.
                    if (voiceData.getUrl() != null && voiceData.getUrl().length() != 0) {
                        String url = voiceData.getUrl();
                        String amount = voiceData.getAmount();
                        int errorCode = voiceData.getErrorCode();
                        QueueingErrorListener voiceListener = new QueueingErrorListener(voiceHandler, amount);
                        VoiceTask.AudioVoiceTask voiceTask = new VoiceTask.AudioVoiceTask(url, errorCode, voiceListener);
                        // Each branch adds to the queue before calling processNextTask, so the
                        // manager finds the new task already queued.
                        MoneyVoiceManager.taskQueue.offer(voiceTask);
                        MoneyVoiceManager.INSTANCE.processNextTask();
                    } else {
                        String amount = voiceData.getAmount();
                        VoiceTask.TextVoiceTask voiceTask = new VoiceTask.TextVoiceTask(amount);
                        MoneyVoiceManager.taskQueue.offer(voiceTask);
                        MoneyVoiceManager.INSTANCE.processNextTask();
                    }
                }
            }
        }

        // This runs outside the task-name check, so every notification reaching this handler is
        // forwarded to the interactor, whether or not a voice was played.
        PaymentVoiceDependencies paymentVoiceDependencies =
                ShopeeApplication.getInstance().appComponent.notificationSettingsProcessor();

        AppLogger.logFormatted("SppNoti: received AR: %s", obj);
        paymentVoiceDependencies.receiveMoneyInteractor.execute(new SppNotificationInteractor.Data(obj));

    }

    /**
     * Holder for the single interactor that handleNotification forwards every notification to.
     */
    public static final class PaymentVoiceDependencies {

        public final SppNotificationInteractor receiveMoneyInteractor;

        public PaymentVoiceDependencies(SppNotificationInteractor receiveMoneyInteractor) {
            this.receiveMoneyInteractor = receiveMoneyInteractor;
        }
    }
}
