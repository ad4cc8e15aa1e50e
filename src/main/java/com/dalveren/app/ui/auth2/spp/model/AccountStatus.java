/*
 * Immutable value that pairs a title and a message with a status of EXPIRED or BANNED; all three
 * fields are final and marked non-null.
 */
package com.dalveren.app.ui.auth2.spp.model;

import org.jetbrains.annotations.NotNull;

public final class AccountStatus {
    @NotNull
    public final String title;
    @NotNull
    public final String message;

    @NotNull
    public final AccountStatus.StatusType status;

    public AccountStatus(@NotNull String title, @NotNull String message, @NotNull AccountStatus.StatusType status) {
        this.title = title;
        this.message = message;
        this.status = status;
    }

    public enum StatusType {
        EXPIRED,
        BANNED
    }
}
