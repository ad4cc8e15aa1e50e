/*
 * Gives the service router the network service by reading the component's networkComponent field
 * on each call, so it sees whatever that field holds at the time.
 */
package com.dalveren.app.application;

public final class ServiceRouterAdapter implements com.dalveren.arch.network.servicerouter.ServiceRouterDelegate {
    public final AppComponent appModule;

    public ServiceRouterAdapter(AppComponent appModule) {
        this.appModule = appModule;
    }

    @Override
    public final com.dalveren.arch.network.NetworkService getNetworkService() {
        return this.appModule.networkComponent;
    }
}
