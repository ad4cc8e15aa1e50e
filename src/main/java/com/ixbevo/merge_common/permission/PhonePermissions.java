/*
 * Permission names for reading phone state, kept as an array.
 */
package com.ixbevo.merge_common.permission;

public final class PhonePermissions {
    public static final String[] READ_PHONE_STATE_PERMISSIONS = {"android.permission.READ_PHONE_STATE"};
}
