/*
 * Single-method contract for deleting contacts identified by a list of Long ids.
 */
package com.dalveren.friendcommon.external.decouple_api;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FbContactsApi {
    void deleteFBContacts(@NotNull List<Long> list);
}
