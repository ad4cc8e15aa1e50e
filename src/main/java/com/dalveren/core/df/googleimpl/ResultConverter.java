/*
 * Converts one result type into another through a single map call.
 */
package com.dalveren.core.df.googleimpl;

public interface ResultConverter<TGooglePlayResult, TGlobalSplitResult> {
    TGlobalSplitResult map(TGooglePlayResult result);
}
