/*
 * Builds the table of notification handlers in the constructor. The base class's register is
 * called with one new handler per numeric command id. Each id maps to exactly one handler
 * instance, created once per processor.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor;

public final class NotificationTcpProcessor extends NotificationCommandProcessor {

    public NotificationTcpProcessor() {
        super();
        // handlers keyed by notification command id
        register(23, new EmailVerifiedProcessor());
        register(1244, new CredentialChangeProcessor());
        register(17, new OnlineStatusProcessor());
        register(207, new EnvGatewayProcessor());
        register(27, new UserRequestProcessor());
        register(36, new NotificationDeleteProcessor());
        register(99, new PaymentVoiceNotificationProcessor());
        register(530, new WalletTopupCompletedProcessor());
        register(1219, new NotificationTaskProcessor());
    }

}
