/*
 * Subscribes a login presenter to two NETWORK_BUS events and reacts to them. register and
 * unregister are meant to be called in pairs with the same handler fields, so the bus drops
 * exactly what it was given. On NEW_LOGIN, the handler hides the loading state and records sms_otp
 * as the login method. It then dispatches one device-info sync task for each of six data sources
 * at manual-login priority, starts a location task on AsyncExecutor, and closes the view's
 * activity with result -1. On WHATSAPP_CHECK_ENTRY_POINT, it asks the view to set up its WhatsApp
 * entry.
 */
package com.dalveren.app.ui.auth2.login;


import com.ixtefen.android.appkit.eventbus.AppEventBus;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor;
import com.dalveren.app.ui.auth.login.NewLoginEventData;
import com.dalveren.app.ui.auth2.ILoginSignUpView;
import com.dalveren.app.util.datapoint.base.common.ContentInfo;
import com.dalveren.app.util.datapoint.base.common.DeviceInfoSyncTask;
import com.dalveren.app.util.datapoint.base.common.SyncPriority;
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate;
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginLocationTask;
import com.dalveren.app.util.datapoint.base.triggerSource.TriggerSource;
import com.dalveren.app.util.datapoint.deviceinfo.p1.DeviceInfoCollector;
import com.dalveren.app.util.datapoint.deviceinfo.p1.IaDeviceInfo;
import com.dalveren.app.util.datapoint.deviceinfo.p1.LfDeviceInfo;
import com.dalveren.app.util.datapoint.deviceinfo.p1.MfDeviceInfo;
import com.dalveren.app.util.datapoint.deviceinfo.p1.PermissionStatusInfo;
import com.dalveren.app.util.datapoint.notification.NotificationInfo;

import java.util.Objects;

public final class LoginEventRegistrar implements Registrable {

    public final BaseLoginPresenter presenter;

    public LoginEventRegistrar(BaseLoginPresenter baseLoginPresenter) {
        this.presenter = baseLoginPresenter;
    }

    @Override
    public final void register() {
        // The handlers are fields, so the same instances reach both register and unregister.
        EventHandler listener = LoginEventRegistrar.this.newLoginListener;
        AppEventBus.BusType busType = AppEventBus.BusType.NETWORK_BUS;
        AppEventBus.register("NEW_LOGIN", listener, busType);
        AppEventBus.register("WHATSAPP_CHECK_ENTRY_POINT", LoginEventRegistrar.this.whatsappCheckListener, busType);
    }

    @Override
    public final void unregister() {
        EventHandler listener = LoginEventRegistrar.this.newLoginListener;
        AppEventBus.BusType busType = AppEventBus.BusType.NETWORK_BUS;
        AppEventBus.unregister("NEW_LOGIN", listener, busType);
        AppEventBus.unregister("WHATSAPP_CHECK_ENTRY_POINT", LoginEventRegistrar.this.whatsappCheckListener, busType);
    }

    public final EventHandler newLoginListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            // Event data must be a NewLoginEventData, or the cast throws before any work is done.
            NewLoginEventData loginEvent = (NewLoginEventData) eventReceiver.data;
            BaseLoginPresenter loginPresenter = LoginEventRegistrar.this.presenter;
            ILoginSignUpView.DefaultImpls.hideAnimatedLoading(loginPresenter.getView());
            BaseLoginView view = loginPresenter.getView();
            // The view is fetched again and checked. A null view fails here, after the loading
            // call on the first lookup but before any sync task is dispatched.
            Objects.requireNonNull(view);
            TriggerSource triggerSource = TriggerSource.INSTANCE;
            // This static field is written before the first dispatch below and keeps the value for
            // any later reader.
            TriggerSource.loginMethod = "sms_otp";

            DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector();
            DeviceInfoSyncTask hfTask = new DeviceInfoSyncTask("HFSyncInfo");
            hfTask.deviceInfoProvider = deviceInfoCollector;
            SyncPriority syncPriority;
            // syncPriority is assigned inside this argument and reused by the next four tasks, so
            // each carries the MANUAL_LOGIN value with its own TimeHelper.now() timestamp.
            hfTask.contentInfo = new ContentInfo(TimeHelper.now(),
                    (syncPriority = SyncPriority.MANUAL_LOGIN).getValue());
            // One LoginTrigger instance serves as the filter for every task, while each success
            // callback is labelled with its own task's name.
            TriggerSource.LoginTrigger trigger = TriggerSource.LoginTrigger.INSTANCE;
            hfTask.filter = trigger;
            hfTask.successCallback = new TriggerSource.LoginSyncListener("HFSyncInfo");
            // Each task gets its provider, content info, filter and callback before dispatch. The
            // LF, IA, MF and notification tasks below repeat this shape with a different provider
            // and name.
            hfTask.dispatch();

            LfDeviceInfo lfDeviceInfo = new LfDeviceInfo();
            DeviceInfoSyncTask lfTask = new DeviceInfoSyncTask("LFSyncInfo");
            lfTask.deviceInfoProvider = lfDeviceInfo;
            lfTask.contentInfo = new ContentInfo(TimeHelper.now(), syncPriority.getValue());
            lfTask.filter = trigger;
            lfTask.successCallback = new TriggerSource.LoginSyncListener("LFSyncInfo");
            lfTask.dispatch();

            IaDeviceInfo iaDeviceInfo = new IaDeviceInfo();
            DeviceInfoSyncTask iaTask = new DeviceInfoSyncTask("IASyncInfo");
            iaTask.deviceInfoProvider = iaDeviceInfo;
            iaTask.contentInfo = new ContentInfo(TimeHelper.now(), syncPriority.getValue());
            iaTask.filter = trigger;
            iaTask.successCallback = new TriggerSource.LoginSyncListener("IASyncInfo");
            iaTask.dispatch();

            MfDeviceInfo mfDeviceInfo = new MfDeviceInfo();
            DeviceInfoSyncTask mfTask = new DeviceInfoSyncTask("MFSyncInfo");
            mfTask.deviceInfoProvider = mfDeviceInfo;
            mfTask.contentInfo = new ContentInfo(TimeHelper.now(), syncPriority.getValue());
            mfTask.filter = trigger;
            mfTask.successCallback = new TriggerSource.LoginSyncListener("MFSyncInfo");
            mfTask.dispatch();

            NotificationInfo notificationInfo = new NotificationInfo();
            DeviceInfoSyncTask notificationTask = new DeviceInfoSyncTask("NotificationSyncInfo");
            notificationTask.deviceInfoProvider = notificationInfo;
            notificationTask.contentInfo = new ContentInfo(TimeHelper.now(), syncPriority.getValue());
            notificationTask.filter = trigger;
            notificationTask.successCallback = new TriggerSource.LoginSyncListener("NotificationSyncInfo");
            notificationTask.dispatch();

            // A failure to submit the location task is swallowed, so it cannot stop the permission
            // sync or the activity finishing below.
            try {
                AsyncExecutor.execute(ManualLoginLocationTask.INSTANCE);
            } catch (Exception e) {
                // ignored
            }
            // This task reads MANUAL_LOGIN and LoginTrigger.INSTANCE afresh rather than from the
            // locals, which gives the same values. Its provider is built from the application
            // instance and DataPointGate.settingConfig.
            PermissionStatusInfo permissionStatusInfo = new PermissionStatusInfo(ShopeeApplication.instance,
                    DataPointGate.settingConfig);
            DeviceInfoSyncTask permissionTask = new DeviceInfoSyncTask("PermissionStatusSyncInfo");
            permissionTask.deviceInfoProvider = permissionStatusInfo;
            permissionTask.contentInfo = new ContentInfo(TimeHelper.now(), SyncPriority.MANUAL_LOGIN.getValue());
            permissionTask.filter = TriggerSource.LoginTrigger.INSTANCE;
            permissionTask.successCallback = new TriggerSource.LoginSyncListener("PermissionStatusSyncInfo");
            permissionTask.dispatch();

            // Loading is hidden a second time, on the same view checked above, just before
            // finishing.
            ILoginSignUpView.DefaultImpls.hideAnimatedLoading(view);
            // -1 is Activity.RESULT_OK, so whoever started this screen for a result receives
            // success.
            view.getActivity().setResult(-1);
            view.getActivity().finish();
        }
    };

    public final EventHandler whatsappCheckListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver eventReceiver) {
            // Only the view is touched; the event data is not read.
            LoginEventRegistrar.this.presenter.getView().setupWhatsappView();
        }
    };
}
