package com.dalveren.app.ui.auth.login;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.auth2.login.AbstractLoginActivity;
import com.dalveren.app.ui.auth2.login.LoginPresenter;
import com.dalveren.app.ui.auth2.login.PhoneLoginView;
import com.dalveren.app.ui.auth2.login.spp.SppLoginView;
import com.dalveren.app.ui.auth2.login.spp.SppWelcomeView;
import com.dalveren.app.ui.auth2.otp.OtpActivity;
import com.dalveren.app.ui.auth2.otp.v4.OtpView;
import com.dalveren.app.ui.auth2.otp.v4.SendOtpPresenter;
import com.dalveren.app.ui.auth2.signup.LegacySignUpActivity;
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureBaseView;
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailurePresenter;
import com.dalveren.app.ui.auth2.signup.SignUpActivity;
import com.dalveren.app.ui.auth2.signup.SignUpView;
import com.dalveren.app.ui.auth2.signup.relink.ExistedUserV2View;
import com.dalveren.app.ui.auth2.signup2.BaseLoginSignUpView;
import com.dalveren.app.ui.auth2.signup2.LoginBaseActivity;
import com.dalveren.app.ui.auth2.signup2.SignUpDataPresenter;
import com.dalveren.app.domain.interactor.SignUpInteractor;
import com.dalveren.app.util.Navigator;

/**
 * Object graph of one log-in, sign-up or OTP screen: built from the screen's ActivityModule and
 * the signed-in user's component, it hands the screen's views their activity, navigator, presenter
 * scope and user info, and the screens their page renderer and track logger.
 */
public final class LoginComponent implements ExistedUserV2View.Injector {
    public final ActivityModule activityModule;
    public final AppUserComponent appUserComponent;
    private Navigator navigator;

    public LoginComponent(ActivityModule activityModule, AppUserComponent appUserComponent) {
        this.activityModule = activityModule;
        this.appUserComponent = appUserComponent;
    }

    public static LoginComponentBuilder builder() {
        return new LoginComponentBuilder();
    }

    /**
     * One navigator per screen, made on first use.
     */
    private Navigator navigator() {
        if (navigator == null) {
            navigator = new Navigator(activityModule.activity);
        }
        return navigator;
    }

    public void inject(AbstractLoginActivity activity) {
        injectPage(activity);
    }

    public void inject(OtpActivity activity) {
        injectPage(activity);
    }

    public void inject(SignUpActivity activity) {
        injectPage(activity);
    }

    public void inject(LegacySignUpActivity activity) {
        injectPage(activity);
    }

    public void inject(LoginBaseActivity activity) {
        injectPage(activity);
    }

    /** The activation check page has no injected fields; it keeps the component for its views. */
    public void inject(com.dalveren.app.ui.home.active.ActiveStatusCheckActivity activity) {
    }

    /** Each screen's page renderer and track logger, over the app's settings, which its page content needs. */
    private void injectPage(com.dalveren.app.ui.base.BaseActivity activity) {
        activity.host = new com.dalveren.app.ui.common.PageRenderer(appUserComponent.settingStore());
        activity.trackLogger = new com.dalveren.app.ui.tracklog.TrackLogger(appUserComponent.settingStore());
        activity.tracker = (com.dalveren.app.tracking.trackingv3.BaseTracker) new com.dalveren.app.activity.TrackingProvider(activityModule, appUserComponent::settingConfigStore).get();
    }

    public void inject(PhoneLoginView view) {
        view.setNavigator(navigator());
        view.setActivity(activityModule.activity);
        view.scope = activityModule.activityHelper;
        view.userInfo = appUserComponent.userInfo();
        view.userLoginStore = appUserComponent.userLoginStore();
        view.deviceStore = appUserComponent.deviceStore();
        view.loginStore = appUserComponent.settingStore();
        view.setPresenter(new LoginPresenter());
    }

    public void inject(SppLoginView view) {
        view.setNavigator(navigator());
        view.setActivity(activityModule.activity);
    }

    public void inject(SppWelcomeView view) {
        view.setNavigator(navigator());
        view.setActivity(activityModule.activity);
    }

    public void inject(OtpView view) {
        view.setActivity(activityModule.activity);
        view.setNavigator(navigator());
        view.setScope(activityModule.activityHelper);
        view.setPresenter(new SendOtpPresenter(appUserComponent.appConfig(), navigator(), appUserComponent.settingStore()));
    }

    public void inject(SignUpView view) {
        view.setNavigator(navigator());
        view.setActivity(activityModule.activity);
    }

    public void inject(BaseLoginSignUpView view) {
        view.setNavigator(navigator());
        view.setActivity(activityModule.activity);
        view.scope = activityModule.activityHelper;
    }

    /** The sign-up page also gets its presenter, over the app's network bus, with the user's settings. */
    public void inject(com.dalveren.app.ui.auth2.signup2.SignUpView view) {
        inject((BaseLoginSignUpView) view);
        SignUpDataPresenter presenter = new SignUpDataPresenter(appUserComponent.eventBus(), new SignUpInteractor());
        presenter.userStore = appUserComponent.settingStore();
        view.presenter = presenter;
    }

    public void inject(ReclaimPhoneFailureBaseView view) {
        view.setScope(activityModule.activityHelper);
        view.setPresenter(new ReclaimPhoneFailurePresenter());
    }

    @Override
    public void inject(ExistedUserV2View view) {
        view.setNavigator(navigator());
        view.setActivity(activityModule.activity);
        view.scope = activityModule.activityHelper;
        view.setPresenter(new com.dalveren.app.ui.auth2.signup.SignUpPresenter(new com.dalveren.app.domain.interactor.AuthInteractor()));
    }

    public static final class LoginComponentBuilder {
        private ActivityModule activityModule;
        private AppUserComponent appUserComponent;

        public LoginComponentBuilder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public LoginComponentBuilder appUserComponent(AppUserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
            return this;
        }

        public LoginComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appUserComponent == null) {
                throw new IllegalStateException(AppUserComponent.class.getCanonicalName() + " must be set");
            }
            return new LoginComponent(activityModule, appUserComponent);
        }
    }
}
