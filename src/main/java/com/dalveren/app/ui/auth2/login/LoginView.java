package com.dalveren.app.ui.auth2.login;

import android.content.Context;
import android.view.View;

import com.beeasy.renreren.R;
import com.google.android.play.core.splitinstall.testing.n;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * Login page view that fills itself from login_page_view the first time onFinishInflate runs.
 */
public final class LoginView extends PhoneLoginView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final n injector = new n(4);

    public LoginView(Context context) {
        super(context);
        // n.b is switched to this view's injector only for the n.b(this) call, then the earlier
        // value is put back so an outer value survives.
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
        // The guard stops the layout from being inflated twice, and inflation always happens
        // before super.onFinishInflate.
        if (!this.inflated) {
            this.inflated = true;
            View.inflate(getContext(), R.layout.login_page_view, this);
            this.injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.HasViews
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }
}
