package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.view;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A React row view that the list pools by viewType and reuses across rows. rowIndex and rowKey are
 * the row it shows now; initRowIndex the row it was first rendered for (-1 once taken or when
 * none), so the list gives it that row first; innerRowId the row JS last rendered into it.
 */
public class RecyclableRowView extends ReactViewGroup {
    public final EventDispatcher eventDispatcher;
    public int rowIndex = -1;
    public String rowKey;
    public String viewType;
    public int innerRowId = -1;
    public int initRowIndex = -1;

    /** The context must be a ReactContext, or the cast throws. */
    public RecyclableRowView(Context context) {
        super(context);
        eventDispatcher = ((ReactContext) context).getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    public String getViewType() {
        return viewType;
    }

    public int getInnerRowId() {
        return innerRowId;
    }

    public int getInitRowIndex() {
        return initRowIndex;
    }

    public void setInitRowIndex(int initRowIndex) {
        this.initRowIndex = initRowIndex;
    }
}
