package com.dalveren.app.ui.home;

import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox2.activity.BuyerNotificationActivity;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.webview.WebPageErrorView;

/**
 * The home screen's component as its views see it: each view asks it to fill in its fields.
 */
public interface HomeView extends ReactTabView.Injector, com.dalveren.app.react.modules.base.ReactModuleRegistry,
        com.dalveren.app.ui.actionbox.actionrequired.RatingPanel.RatingPanelInjector,
        com.dalveren.app.web.bridge.BridgeRegistrar, MaterialTabView.Injector {
    void inject(com.dalveren.app.ui.actionbox2.ActionBoxView actionBoxView);

    void inject(com.dalveren.app.ui.webview.BridgeWebView bridgeWebView);

    void inject(MaterialTabView materialTabView);

    void inject(NotificationTab notificationTab);

    void inject(WebPageErrorView webPageErrorView);

    void inject(com.dalveren.app.react.modules.ui.email.EmailComposerModule emailComposerModule);

    void injectDynamicActivity(com.dalveren.app.dynamic.activity.DynamicBaseActivity dynamicBaseActivity);

    void injectActionBoxActivity(ActionBoxActivity actionBoxActivity);

    void injectBuyerNotificationActivity(BuyerNotificationActivity buyerNotificationActivity);

    void inject(HomeView2 homeMainView);

    void injectHomeActivity(HomeActivity homeActivity);

    void inject(com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeadView actionBoxHeadView);

    void inject(com.dalveren.app.web2.WebPage webPage);

    void inject(com.dalveren.app.ui.filepreview.FilePreviewView filePreview);

    void inject(com.dalveren.app.web2.bridge.navigate.NavigateBridgeModule navigateBridge);

    void inject(com.dalveren.app.ui.actionbar.ActionBarView actionBarLayout);

    void inject(com.dalveren.app.helper.MediaHelper fileHelper);

    void inject(com.dalveren.app.web.bridge.modules.ShareModule shareModule);

    void inject(com.dalveren.app.web.bridge.modules.BridgeModule bridgeModule);

    void inject(com.dalveren.app.ui.common.TrackingLayout trackingLayout);

    void inject(com.dalveren.app.ui.webview.simpleweb.SimpleWebPage simpleWebPage);

    void inject(com.dalveren.app.ui.webview.SinglePermissionView singlePermissionView);

    void inject(com.dalveren.app.web2.bridge.navigate.NavigateBridgeHandler navigateBridgeHandler);

    void inject(com.dalveren.app.react.modules.ui.navigator.NavigatorModule reactNavigatorModule);

    void inject(com.dalveren.app.react.modules.ui.progress.ProgressModule progressModule);

    void inject(com.dalveren.app.react.modules.ui.video.VideoModule videoBridgeModule);

    void inject(com.dalveren.app.ui.home.chat.ChatTab chatTab);

    void inject(ReactTabView reactTabView);

    void inject(com.dalveren.app.web2.bridge.navigate.RedirectBridgeModule redirectBridgeModule);

    void inject(com.dalveren.app.web.bridge.modules.AppRedirectModule appRedirectModule);

    void inject(com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredView actionRequiredView);

    com.dalveren.app.util.Navigator getNavigator();

    com.dalveren.addon.permissions.PermissionManager getPermissionManager();

    /** Rebuilds the home tabs, after something they show has changed. */
    void refreshTabs();
}
