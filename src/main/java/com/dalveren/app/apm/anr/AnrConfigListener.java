/*
 * Handles a CCMS module update by passing every definition in AnrMmkvStore.configDefinitions to
 * writeValue; the module name and node list are ignored. A throw from any write stops the
 * remaining writes, and the Throwable is wrapped by kotlin.l.a and handed to kotlin.k.a.
 */
package com.dalveren.app.apm.anr;

import com.dalveren.app.ccms.CcmsModuleListener;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class AnrConfigListener implements CcmsModuleListener {
    @Override
    public void onModuleUpdate(@NotNull String s, @NotNull List<String> list) {
        Object result;
        AnrMmkvStore anrMmkvStore = AnrMmkvStore.INSTANCE;
        try {
            kotlin.k.a_2 companion = kotlin.k.b;
            Iterator<AnrMmkvStore.ConfigDefinition> iterator = AnrMmkvStore.configDefinitions.values().iterator();
            while (iterator.hasNext()) {
                anrMmkvStore.writeValue(iterator.next());
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            kotlin.k.a_2 companion2 = kotlin.k.b;
            result = kotlin.l.a(th);
        }
        kotlin.k.a(result);
    }
}
