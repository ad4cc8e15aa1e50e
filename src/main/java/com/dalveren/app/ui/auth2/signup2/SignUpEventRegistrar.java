/*
 * Holds three network-bus handlers for one SignUpBasePresenter. It registers or unregisters all
 * three together, under the CHECK_NUMBER_VALID, REGISTER_SUCCESS and WHATSAPP_CHECK_ENTRY_POINT
 * event names. Each handler reaches the view through the presenter's getView. The presenter calls
 * register in onStart and unregister in onStop. The same handler instances are passed to both
 * calls, so unregister removes exactly what register added.
 */
package com.dalveren.app.ui.auth2.signup2;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.dalveren.app.ui.auth2.ILoginSignUpView;
import com.dalveren.app.util.datapoint.base.triggerSource.TriggerSource;
import com.dalveren.phonenumber.PhoneNumberResult;
import com.dalveren.protocol.action.ResponseCommon;

import java.util.Objects;

public final class SignUpEventRegistrar implements Registrable {

    public final EventHandler checkNumberValidListener;
    public final EventHandler entryPointListener;
    public final EventHandler registerSuccessListener;
    public final SignUpBasePresenter presenter;

    public SignUpEventRegistrar(SignUpBasePresenter signUpBasePresenter) {

        // The handlers read the presenter field, which is assigned only at the end of the
        // constructor. This works because a handler can run only after register is called, which
        // happens after construction.
        EventHandler checkNumberValidHandler = new EventHandler() {
            @Override
            public final void onEvent(EventReceiver event) {
                // Every result hides the loading animation. onViewReady is called only for results
                // whose origin is RESPONSE, and a pending message is then shown at most once.
                PhoneNumberResult result = (PhoneNumberResult) event.data;
                SignUpBasePresenter signUpBasePresenter = presenter;
                BaseLoginSignUpView baseLoginSignUpView = signUpBasePresenter.getView();
                ILoginSignUpView.DefaultImpls.hideAnimatedLoading(baseLoginSignUpView);

                if (result.origin == PhoneNumberResult.Origin.RESPONSE) {
                    signUpBasePresenter.getView().onViewReady();
                }

                if (signUpBasePresenter.showPendingMessage) {
                    signUpBasePresenter.getView().onLoadData();
                    // Resetting the flag makes later check-number events skip onLoadData.
                    signUpBasePresenter.showPendingMessage = false;
                }
            }
        };
        this.checkNumberValidListener = checkNumberValidHandler;

        EventHandler registerSuccessHandler = new EventHandler() {
            @Override
            public final void onEvent(EventReceiver event) {
                // event.data must be a ResponseCommon with a non-null userid, or unboxing throws.
                // The view must also be non-null, or requireNonNull throws before the report is
                // made.
                ResponseCommon response = (ResponseCommon) event.data;
                BaseLoginSignUpView view = presenter.getView();
                response.userid.longValue();
                Objects.requireNonNull(view);
                TriggerSource triggerSource = TriggerSource.INSTANCE;
                TriggerSource.report();
            }
        };
        this.registerSuccessListener = registerSuccessHandler;

        EventHandler entryPointHandler = new EventHandler() {
            @Override
            public final void onEvent(EventReceiver event) {
                SignUpBasePresenter signUpBasePresenter = presenter;
                BaseLoginSignUpView baseLoginSignUpView = signUpBasePresenter.getView();

                // Any entry-point event refreshes the view. The event data is not read.
                baseLoginSignUpView.onRefresh();
            }
        };
        this.entryPointListener = entryPointHandler;

        this.presenter = signUpBasePresenter;
    }

    @Override
    public final void register() {
        EventHandler handler = this.checkNumberValidListener;
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        EventBus.register("CHECK_NUMBER_VALID", handler, busType);
        EventBus.register("REGISTER_SUCCESS", this.registerSuccessListener, busType);
        EventBus.register("WHATSAPP_CHECK_ENTRY_POINT", this.entryPointListener, busType);
    }

    @Override
    public final void unregister() {
        EventHandler handler = this.checkNumberValidListener;
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        EventBus.unregister("CHECK_NUMBER_VALID", handler, busType);

        EventBus.unregister("REGISTER_SUCCESS", this.registerSuccessListener, busType);
        EventBus.unregister("WHATSAPP_CHECK_ENTRY_POINT", this.entryPointListener, busType);
    }
}
