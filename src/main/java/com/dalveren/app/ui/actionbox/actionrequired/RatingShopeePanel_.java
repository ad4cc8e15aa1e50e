/*
 * A RatingPanel variant that inflates rating_shopee_view into itself once, on first finish of
 * inflation. Its child views are bound through a view change notifier. The close button reports a
 * tracking event and hides the panel.
 */
package com.dalveren.app.ui.actionbox.actionrequired;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class RatingShopeePanel_ extends RatingPanel
        implements HasViews, OnViewChangedListener {

    public boolean inflated = false;

    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public RatingShopeePanel_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This panel's notifier is current only while the constructor registers the listener, so
        // onViewChanged runs when this panel's own layout is inflated; the previous notifier is
        // then restored.
        OnViewChangedNotifier previousNotifyHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        Resources resources_ = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources_.getDimensionPixelSize(R.dimen.dp36);
        resources_.getDimensionPixelSize(R.dimen.dp8);
        OnViewChangedNotifier.replaceNotifier(previousNotifyHelper);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // The inherited fields are filled from the inflated layout; an id missing from the layout
        // leaves its field null.
        titleView = (TextView) hasViews.internalFindViewById(R.id.rating_title);
        choiceContainer = (LinearLayout) hasViews.internalFindViewById(R.id.rating_btn_panel);
        notReallyButton = (Button) hasViews.internalFindViewById(R.id.button_left);
        ohYesButton = (Button) hasViews.internalFindViewById(R.id.button_right);
        feedbackButton = (Button) hasViews.internalFindViewById(R.id.btn_whole_row);
        View btnClose = hasViews.internalFindViewById(R.id.rating_close);
        if (btnClose != null) {
            btnClose.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    RatingShopeePanel_ panel = RatingShopeePanel_.this;
                    // Reports the close with the inherited trackingEnabled flag, then hides only
                    // this panel.
                    panel.tracker.track(3, panel.trackingEnabled);
                    panel.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public final void onFinishInflate() {
        // The inflated flag stops a second inflation if onFinishInflate runs again. The notify
        // call then triggers onViewChanged to bind the new children.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.rating_shopee_view, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
