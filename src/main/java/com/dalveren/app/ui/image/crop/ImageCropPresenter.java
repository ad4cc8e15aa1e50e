package com.dalveren.app.ui.image.crop;

import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.tracking.TrackingConfig;
import com.dalveren.app.tracking.trackingv3.BaseTracker;
import com.dalveren.app.ui.common.AlertBar;
import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.ui.common.PageRenderer;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.UiEventBus;

/** The image crop screen's presenter; ImageCropComponent.injectCropPresenter fills its parts. */
public class ImageCropPresenter {
    public NetworkEventBus networkEventBus;
    public UiEventBus uiEventBus;
    public LoadingController tracking;
    public AlertBar alertBar;
    public Navigator navigator;
    public TrackingConfig trackingConfig;
    public BaseTracker tracker;
    public SettingStore settingStore;
    public PageRenderer pageRenderer;
    public TrackLogger trackLogger;
}
