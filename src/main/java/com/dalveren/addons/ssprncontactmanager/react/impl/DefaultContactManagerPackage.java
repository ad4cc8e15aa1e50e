/*
 * Default contact manager React package, built with a new DefaultContactsProvider.
 */
package com.dalveren.addons.ssprncontactmanager.react.impl;

import com.dalveren.addons.ssprncontactmanager.react.ContactManagerPackageProvider;

/**
 * The default contact manager react package.
 */
public final class DefaultContactManagerPackage extends ContactManagerPackageProvider {
    public DefaultContactManagerPackage() {
        super(new DefaultContactsProvider());
    }
}
