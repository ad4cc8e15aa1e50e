package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.util.TimeUtil;

/**
 * A child notification row: the unread dot, title, content and time. Subclasses bind the views
 * once their layout is inflated; bind must not run before that.
 */
public class BaseActionItemView extends FrameLayout implements Bindable<ActionContentInfo> {
    public View decorationContainer;
    public View decorationCircle;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public View divider;

    public BaseActionItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(ActionContentInfo info) {
        // The dot shows only while the notification is unread.
        decorationCircle.setVisibility(info.isUnread() ? VISIBLE : INVISIBLE);
        if (TextUtils.isEmpty(info.getTitle())) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(info.getTitle());
            titleView.setVisibility(VISIBLE);
        }
        contentView.setText(info.getContent());
        timeView.setText(TimeUtil.formatRelativeDate(info.getCreateTime()));
    }
}
