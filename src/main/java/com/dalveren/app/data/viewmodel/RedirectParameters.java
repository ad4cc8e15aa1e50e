package com.dalveren.app.data.viewmodel;

/**
 * Where a notification asks home to go, from its "redirect" value split at commas: the first field
 * is the route path, the second (optional) the home tab to select. Missing fields read as "".
 */
public final class RedirectParameters {
    private final String path;
    private final String homeTab;

    public RedirectParameters(String[] fields) {
        this.path = field(fields, 0);
        this.homeTab = field(fields, 1);
    }

    private static String field(String[] fields, int index) {
        if (fields == null || fields.length <= index || fields[index] == null) {
            return "";
        }
        return fields[index].trim();
    }

    public String getPath() {
        return path;
    }

    public String getHomeTab() {
        return homeTab;
    }
}
