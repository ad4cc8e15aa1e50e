package com.dalveren.app.web2;

import android.app.Activity;

import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/** A second-generation web page's parts, as the home component's inject fills them. */
public class WebPage {
    public Activity activity;
    public BridgeHelper bridgeHelper;
    public AlbumInfoHolder threadUtil;
    public UserInfo userInfo;
}
