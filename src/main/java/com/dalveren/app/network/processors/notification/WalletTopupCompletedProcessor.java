/*
 * Turns a wallet top-up notification into a WALLET_TOPUP_COMPLETED event with no data, posted on
 * the UI bus. None of the notification's fields are read.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor;
import com.dalveren.protocol.action.Notification;

public final class WalletTopupCompletedProcessor implements
		NotificationCommandProcessor.Handler {

	@Override
	public void handleNotification(Notification notification) {
		EventBus
			.post("WALLET_TOPUP_COMPLETED", new EventReceiver(),
				EventBus.BusType.UI_BUS);
	}
}
