package com.dalveren.app.ui.auth2.login;

import android.content.Context;
import android.view.View;

import com.beeasy.renreren.R;
import com.google.android.play.core.splitinstall.testing.n;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * The phone log-in view as LoginPageBase builds it in code: onFinishInflate inflates
 * phone_login_page_view once, and the views are then wired by initViews.
 */
public final class PhoneLoginView_ extends PhoneLoginView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final n injector = new n(4);

    public PhoneLoginView_(Context context) {
        super(context);
        n previous = n.b;
        n.b = this.injector;
        n.b(this);
        n.b = previous;
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public final void onViewChanged(HasViews hasViews) {
        initViews();
    }

    @Override
    public final void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.phone_login_page_view, this);
            this.injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.HasViews
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
