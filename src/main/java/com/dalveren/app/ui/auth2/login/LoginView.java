/*
 * Inflates the login_page_view layout into this phone-login view once it finishes inflating, then
 * notifies its own injector so that onViewChanged runs initViews against the new children. The
 * constructor registers the view as a listener on that injector, and that registration must come
 * before the notification in onFinishInflate for initViews to run.
 */
package com.dalveren.app.ui.auth2.login;

import android.content.Context;
import android.view.View;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class LoginView extends PhoneLoginView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public LoginView(Context context) {
        super(context);
        // The current notifier is switched to this view's injector only for the registration call,
        // then the earlier value is put back so an outer value survives.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public final void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public final void onFinishInflate() {
        // The inflated flag keeps the layout from being added a second time if onFinishInflate is
        // called again.
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.login_page_view, this);
            // The notification comes after inflation so that initViews can find the child views.
            this.injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.HasViews
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
