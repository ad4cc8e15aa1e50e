package com.dalveren.app.application;

import com.dalveren.app.ui.home.tabcontroller.TabComponentList;

import javax.inject.Provider;

/**
 * Provides an object of a module by its id. Only id 1, the home screen's tab list (its
 * TabComponentList, built fresh on each get()), is known.
 */
public final class ApplicationModuleFactory implements Provider {
    public final Object module;
    public final int id;

    public ApplicationModuleFactory(Object module, int id) {
        this.module = module;
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 1:
                return new TabComponentList();
            default:
                throw new IllegalStateException("unknown module object " + id);
        }
    }
}
