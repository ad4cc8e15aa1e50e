/*
 * Gson-mapped holder for one permission name; no constructor or setter assigns name, so getName
 * returns null unless JSON filled the field.
 */
package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;

final public class PermissionNameHolder {

    @SerializedName("name")
    private String name;

    public final String getName() {
        return this.name;
    }
}
