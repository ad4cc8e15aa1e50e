/*
 * Lets a Kotlin Function0 act as an InstanceCreator.
 */
package com.ixbevo.basesdk;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class QueryFactory implements com.ixbevo.basesdk.proxy.InstanceCreator {
    public final Function0 supplier;
    
    public QueryFactory(Function0 function0) {
        this.supplier = function0;
    }
    
    @Override
    @NotNull
    public final Object create() {
        // Each call runs the supplier again; results are never reused.
        return this.supplier.invoke();
    }
}
