/*
 * Sets up the phone-login page on top of AbstractLoginActivity. injectComponent builds a
 * LoginComponent from the app-user component and an ActivityModule for this activity, then injects
 * into it. initPage creates a LoginView, stores it both as the login view and as loginView2, and
 * shows it as the page content. The tracking page names are fixed strings, and pressing back
 * records flow result code 81002 for the login flow.
 */
package com.dalveren.app.ui.auth2.login;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.e2ereporting.FlowTracker;
import com.dalveren.app.ui.auth.login.LoginComponent;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class LoginPageBase extends AbstractLoginActivity {

    public PhoneLoginView loginView2;

    public LoginPageBase() {
        // allocated and left unused
        new LinkedHashMap<>();
    }

    @Override
    public final void injectComponent(AppUserComponent appUserComponent) {
        LoginComponent.LoginComponentBuilder loginComponentBuilder = LoginComponent.builder();
        // A null appUserComponent throws here, before anything is built.
        Objects.requireNonNull(appUserComponent);
        loginComponentBuilder.appUserComponent(appUserComponent);
        loginComponentBuilder.activityModule(new ActivityModule(this));
        loginComponent = loginComponentBuilder.build();
        // Injection reads the component back through getLoginComponent, so it must come after the
        // field is assigned on the line above.
        getLoginComponent().inject(this);
    }

    @Override
    public final void initPage(Bundle bundle) {
        LoginView loginView = new LoginView(this);
        // onFinishInflate runs on the code-built view before it is stored or shown.
        loginView.onFinishInflate();
        setLoginView(loginView);
        this.loginView2 = loginView;
        setPageContent(loginView);
    }

    @Override
    @NotNull
    public final String getPageName() {
        return "login";
    }

    @Override
    @NotNull
    public final String getInputPageName() {
        return "login_input";
    }

    @Override
    @NotNull
    public final String getPayLoginTrackingName() {
        return "shopee_pay_login_with_mobile_number";
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        FlowTracker.recordFlowResultCode("login", 81002, (String) null);
    }
}
