/*
 * Resolves the CustomModuleApi implementation in up to three steps. It tries SpearLoader first,
 * then the provider function registered for the API class in SpearRegistry.providers, and finally
 * a new DefaultCustomModuleApi. Whether a missing provider is an error depends on
 * AppContextHolder.isInitialized. Once that is set, a lookup that yields nothing throws. Before
 * that, every failure is swallowed and the default is returned.
 */
package com.dalveren.app.apm.custom;

import androidx.appcompat.f;

import outline.text.builder.StringBuilderFactory;

import com.dalveren.luban.api.custom.CustomModuleApi;
import com.dalveren.luban.api.custom.DefaultCustomModuleApi;
import com.dalveren.luban.common.spear.SpearLoader;
import com.dalveren.luban.common.spear.SpearRegistry;
import com.dalveren.luban.common.utils.context.AppContextHolder;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CustomModuleProvider {
    @NotNull
    public final CustomModuleApi getApi() {
        SpearRegistry registry = SpearRegistry.INSTANCE;
        Object fallback = null;
        Object spearResult = null;
        try {
            // Any Throwable from the loader is ignored, which leaves spearResult null so the
            // registry lookup runs.
            spearResult = SpearLoader.load(CustomModuleApi.class);
        } catch (Throwable t) {
            // no op
        }

        if (spearResult == null) {
            // Fall back to the provider registered for the API class
            if (AppContextHolder.isInitialized) {
                Function0<Object> provider = SpearRegistry.providers.get(CustomModuleApi.class);
                Object created;
                if (provider != null) {
                    created = provider.invoke();
                } else {
                    created = null;
                }
                // In this branch fallback is still null, so a provider result that is missing or
                // not a CustomModuleApi becomes null and triggers the exception below; exceptions
                // from provider.invoke() are not caught here.
                spearResult = (CustomModuleApi) (created instanceof CustomModuleApi ? created : fallback);
                if (spearResult == null) {
                    throw new RuntimeException(f.b(CustomModuleApi.class, StringBuilderFactory.create("get "),
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"));
                }
            } else {
                try {
                    Function0<Object> provider = SpearRegistry.providers.get(CustomModuleApi.class);
                    Object created;
                    if (provider != null) {
                        created = provider.invoke();
                    } else {
                        created = null;
                    }
                    fallback = (CustomModuleApi) (!(created instanceof CustomModuleApi) ? null : created);
                } catch (Throwable t) {
                    // no op
                }
                // Null when there is no provider, the result has the wrong type, or the lookup
                // threw, so the method then returns the default.
                spearResult = fallback;
            }
        }

        CustomModuleApi api = (CustomModuleApi) spearResult;
        return api == null ? new DefaultCustomModuleApi() : api;
    }

}
