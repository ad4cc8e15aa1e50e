/*
 * Lists what the network, notification, web and React processors need from the user graph.
 * AppUserComponent extends this interface, so its implementation supplies the abstract methods.
 * Some defaults only forward to another accessor under a second name. Others construct a new
 * object on every call, so those never share an instance.
 */
package com.dalveren.app.appuser;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.android.play.core.assetpacks.b1;
import com.dalveren.app.network.processors.BackendResponseProcessor;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.notification.EmailVerifiedProcessor;
import com.dalveren.app.network.processors.notification.NotificationDeleteProcessor;
import com.dalveren.app.network.processors.notification.PaymentVoiceNotificationProcessor;
import com.dalveren.app.network.processors.notification.user.UserNotificationDependencies;
import com.dalveren.app.network.processors.spp.LogoutProcessor;
import com.dalveren.app.react.processor.PageDidMountProcessor;
import com.dalveren.app.web.processor.NotifyDidUpdateUserAddressProcessor;
import com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor;
import com.dalveren.app.web.processor.NotifyUserBAStatusProcessor;
import com.dalveren.lib.integrate.config.HostValidator;

public interface AppUserDependencies {
    /**
     * Alias of getBackendBusHolder().
     */
    default BackendResponseProcessor.BusHolder clientProcessor() {
        return getBackendBusHolder();
    }

    BackendResponseProcessor.BusHolder getBackendBusHolder();

    /**
     * Alias of clientStatsHolder().
     */
    default ClientStatsProcessor.ClientStatsHolder clientStatsProcessor() {
        return clientStatsHolder();
    }

    ClientStatsProcessor.ClientStatsHolder clientStatsHolder();

    androidx.constraintlayout.core.motion.utils.b_2 motionUtils();

    AppLogger loggingService();

    /**
     * AppUserComponent supplies a default body for this method that builds a new processor on each
     * call.
     */
    com.dalveren.app.network.processors.media.MediaProcessor mediaProcessor();

    /**
     * Returns a new processor on every call; no instance is shared.
     */
    default com.dalveren.app.network.processors.network.NetworkProcessor networkProcessor() {
        return new com.dalveren.app.network.processors.network.NetworkProcessor();
    }

    NotificationDeleteProcessor.NotificationDeleteDependencies notificationProcessor();

    /**
     * AppUserComponent gives this a default that constructs a new processor on each call.
     */
    com.dalveren.app.network.processors.file.FileProcessor fileProcessor();

    /**
     * Returns a new processor on every call.
     */
    default com.dalveren.app.network.processors.inbox.InboxProcessor inboxProcessor() {
        return new com.dalveren.app.network.processors.inbox.InboxProcessor();
    }

    LoginProcessor.LoginFlow loginStatusProcessor();

    LoginProcessor.LoginSuccessHandler loginResultProcessor();

    com.huawei.secure.android.common.encrypt.hash.b_2 hashProvider();

    NotifyDidUpdateUserAddressProcessor.Dependencies webProcessor();

    NotifyDidUpdateUserInfoProcessor.Dependencies webViewProcessor();

    NotifyUserBAStatusProcessor.Dependencies webAuthProcessor();

    HostValidator integrationConfig();

    /**
     * Builds its own instance, just as AppUserComponent.folderPreviewDependencies() does; the two
     * never return the same object.
     */
    default com.dalveren.app.network.processors.action.folder.FolderPreviewDependencies actionProcessor() {
        return new com.dalveren.app.network.processors.action.folder.FolderPreviewDependencies();
    }

    UserNotificationDependencies userNotificationProcessor();

    /** The handler of the user info request push (RequestProcessor.Handler). */
    default com.dalveren.app.network.processors.notification.UserRequestProcessor requestProcessor() {
        // Returns a new handler on each call.
        return new com.dalveren.app.network.processors.notification.UserRequestProcessor();
    }

    /** The processors of the task pushes, one per task name (NotificationTaskProcessor asks for them). */
    com.dalveren.app.network.processors.notification.UnreadCountChangedProcessor unreadCountChangedProcessor();

    com.dalveren.app.network.processors.notification.SppAccountBannedProcessor sppAccountBannedProcessor();

    com.dalveren.app.network.processors.notification.SppDynamicUIRefreshProcessor sppDynamicUIRefreshProcessor();

    com.dalveren.app.network.processors.notification.DownloadDynamicTemplateProcessor downloadDynamicTemplateProcessor();

    com.dalveren.app.network.processors.notification.ForceLogoutProcessor forceLogoutProcessor();

    PageDidMountProcessor.PageDidMountHolder reactProcessor();

    EmailVerifiedProcessor.EmailVerifiedDependencies notificationFeedProcessor();

    PaymentVoiceNotificationProcessor.PaymentVoiceDependencies notificationSettingsProcessor();

    b1 assetPackManager();

    /**
     * Alias of logoutDependencies().
     */
    default LogoutProcessor.LogoutDependencies sppProcessor() {
        return logoutDependencies();
    }

    LogoutProcessor.LogoutDependencies logoutDependencies();

    /**
     * Shares its type with AppUserComponent.sdkUtil(), which constructs; this one is abstract, so
     * it comes from the component's bindings.
     */
    com.dalveren.sdk.util.SdkUtil deviceInfo();
}
