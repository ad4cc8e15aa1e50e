/*
 * Supplies a singleton and one shared default Gson instance for converting account data to and
 * from JSON.
 */
package com.dalveren.plugins.accountfacade.utils;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class AccountJsonUtils {
    @NotNull
    public static final AccountJsonUtils instance = new AccountJsonUtils();

    @NotNull
    public static final Gson gson = new Gson();

}
