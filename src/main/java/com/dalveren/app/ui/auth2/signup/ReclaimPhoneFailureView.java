/*
 * Custom view shown when a phone reclaim fails. It inflates its own layout once and then, through
 * its notifier, binds itself to its presenter. It then fills the failure message with the user's
 * phone number and attaches throttled click handlers to two buttons. The order is: the constructor
 * registers the view on its own notifier, onFinishInflate inflates the layout and fires the
 * notifier, and onViewChanged does the binding.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renreren.common.ui.ClickActionListener;
import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.ext.OnClickDispatcher;
import com.dalveren.app.util.ViewUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ReclaimPhoneFailureView extends ReclaimPhoneFailureBaseView implements HasViews, OnViewChangedListener {
    /**
     * Guards onFinishInflate so that the layout is inflated and listeners are notified at most
     * once per instance.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public ReclaimPhoneFailureView(Context c, UserData userData) {
        super(c, userData);
        // Register this view as a listener on its own notifier
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // The current notifier is swapped only around this call and restored right after, so no
        // other instance sees it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public final void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Inflating into this view makes the layout's children part of it, so onViewChanged
            // can find them by id.
            inflate(this.getContext(), R.layout.reclaim_phone_failure_page_view, this);
            this.viewInjector.notifyViewChanged(this);
        }

        super.onFinishInflate();
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // The presenter is handed to the scope and attached to this view before any UI is set up.
        this.getScope().onPresenterAttached(this.getPresenter());
        this.getPresenter().attachView(this);
        // The message resource, the user's phone number and the primary colour go through the
        // textie builder calls, and the result is then given the tvReclaimPhoneFailed view.
        com.amulyakhare.textie.e bodyText = com.amulyakhare.textie.e.d(this.getContext(), R.string.sp_reclaim_phone_failed_msg);
        String phoneNumber = this.getUserData().getPhoneNumber();
        com.amulyakhare.textie.c.a_2 builder = new com.amulyakhare.textie.c.a_2(bodyText);
        builder.d = phoneNumber;
        com.amulyakhare.textie.d spannable = builder.b();
        spannable.b = androidx.appcompat.g.j(R.color.primary);
        ((com.amulyakhare.textie.c.a_2)spannable.a).a();
        bodyText.c((TextView) findViewCached(R.id.tvReclaimPhoneFailed));
        ViewUtils.setOnClickThrottled((TextView) findViewCached(R.id.btnUseDifferentPhoneNumber), new OnClickDispatcher(this, 1));
        ViewUtils.setOnClickThrottled((TextView) findViewCached(R.id.btnContactCustomerService), new ClickActionListener(this, 2));
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }
}
