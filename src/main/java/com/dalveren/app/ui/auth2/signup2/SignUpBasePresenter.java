/*
 * Base presenter for login and sign-up views that ties the network events in SignUpEventRegistrar
 * to the presenter lifecycle. onStart registers those events and onStop unregisters them. The view
 * is obtained lazily through an InstanceProvider, and the registrar's handlers reach it through
 * getView.
 */
package com.dalveren.app.ui.auth2.signup2;

import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper;
import com.dalveren.app.ui.base.BasePresenter;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class SignUpBasePresenter<V extends BaseLoginSignUpView> extends BasePresenter<V> {

    @NotNull
    public final SignUpEventRegistrar eventRegistrar;
    @NotNull
    public final Lazy lazyView;
    public SettingStore userStore;
    /**
     * When true, the next check-number result calls onLoadData once and then resets this flag to
     * false.
     */
    public boolean showPendingMessage;

    public SignUpBasePresenter() {
        SignUpEventRegistrar signUpEventRegistrar = new SignUpEventRegistrar(this);
        this.eventRegistrar = signUpEventRegistrar;

        this.lazyView = LazyKt.lazy(new InstanceProvider(this));
    }

    @Override
    public final void onStop() {
        this.eventRegistrar.unregister();
    }

    @Override
    public final void onStart() {
        this.eventRegistrar.register();
    }

    public final void initWhatsApp() {
        getView().getContext();
        WhatsappEntryHelper helper = WhatsappEntryHelper.INSTANCE;
    }

    @NotNull
    public final V getView() {
        return (V) this.lazyView.getValue();
    }
}
