/*
 * Presenter for the reclaim-phone-failure view. Its start and stop hooks do nothing.
 */
package com.dalveren.app.ui.auth2.signup;

import com.dalveren.app.ui.base.BasePresenter;

public final class ReclaimPhoneFailurePresenter extends BasePresenter<ReclaimPhoneFailureBaseView> {

    @Override
    public final void onStop() {
    }

    @Override
    public final void onStart() {
    }
}
