package com.dalveren.app.ui.setting;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.ui.common.PageRenderer;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.ui.setting.ForbiddenZone.aptlog.AptLogActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.aptlog.AptLogView;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView;

/**
 * Object graph of one settings screen: built from the screen's ActivityModule and the signed-in
 * user's component, it hands the screen's views their activity, presenter scope, loading dialog
 * and setting store. The screens take the page renderer and track logger their base page needs.
 */
public final class SettingComponent {
    public final ActivityModule activityModule;
    public final AppUserComponent appUserComponent;
    private LoadingController progress;

    public SettingComponent(ActivityModule activityModule, AppUserComponent appUserComponent) {
        this.activityModule = activityModule;
        this.appUserComponent = appUserComponent;
    }

    /** One loading dialog per screen, made on first use. */
    private LoadingController progress() {
        if (progress == null) {
            progress = new LoadingController(activityModule.activity);
        }
        return progress;
    }

    public void inject(AptLogActivity activity) {
        activity.host = new PageRenderer(appUserComponent.settingStore());
        activity.trackLogger = new TrackLogger(appUserComponent.settingStore());
    }

    public void inject(PfbStatusActivity activity) {
        activity.host = new PageRenderer(appUserComponent.settingStore());
        activity.trackLogger = new TrackLogger(appUserComponent.settingStore());
    }

    public void inject(AptLogView view) {
        view.mScope = activityModule.activityHelper;
        view.mActivity = activityModule.activity;
        view.mProgress = progress();
    }

    public void inject(PfbStatusView view) {
        view.mScope = activityModule.activityHelper;
        view.mActivity = activityModule.activity;
        view.mLoginStore = appUserComponent.settingStore();
    }
}
