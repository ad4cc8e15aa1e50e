/*
 * Starts a GetUserInfoRequest for the user id carried by the notification. A notification without
 * a user id does nothing.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor;
import com.dalveren.protocol.action.Notification;

public final class UserRequestProcessor implements NotificationCommandProcessor.Handler {

	@Override
	public void handleNotification(Notification notification) {
		if (notification.userid != null) {
			new GetUserInfoRequest().requestUserInfo(notification.userid);
		}
	}
}
