/*
 * Serves two unrelated objects through one untyped Provider field, chosen by classId. With 0 it
 * treats the supplied object as a Retrofit and creates a NonceApi service. Otherwise it treats the
 * object as a BaseInterface and wraps it in a new ContactPickerHandler.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.NonceApi;
import com.dalveren.friendcommon.external.module.baseinterface.BaseInterface;
import com.dalveren.app.react.modules.ui.contactpicker.ContactPickerHandler;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MixedServiceProvider implements Provider {
    public final AppUserModule module;
    /**
     * Must yield a Retrofit when classId is 0 and a BaseInterface otherwise, or the cast in get()
     * throws ClassCastException.
     */
    public final Provider provider;
    public final int classId;

    public MixedServiceProvider(AppUserModule module, Provider provider, int classId) {
        this.classId = classId;
        this.module = module;
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        if (this.classId == 0) {
            AppUserModule appUserModule = this.module;
            Retrofit retrofit = (Retrofit) this.provider.get();
            Objects.requireNonNull(appUserModule);
            // create works on the supplied Retrofit as is, so this service keeps that instance's
            // base URL.
            NonceApi userApi = retrofit.create(NonceApi.class);
            Objects.requireNonNull(userApi, "Cannot return null from a non-@Nullable @Provides method");
            return userApi;
        }
        AppUserModule appUserModule2 = this.module;
        BaseInterface baseInterface = (BaseInterface) this.provider.get();
        Objects.requireNonNull(appUserModule2);
        // A new handler is built on every call, around whatever BaseInterface the provider
        // returns.
        return new ContactPickerHandler(baseInterface);
    }
}
