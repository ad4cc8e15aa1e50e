package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each view type name an integer view type for the adapter (0, 1, 2... in the order the
 * names first come), and typeNames maps those back to the names.
 */
public final class ViewTypeMap {
    public final Map<Integer, String> typeNames = new HashMap<>();
    private final Map<String, Integer> typeIds = new HashMap<>();

    public synchronized int typeOf(String name) {
        Integer id = typeIds.get(name);
        if (id == null) {
            id = typeIds.size();
            typeIds.put(name, id);
            typeNames.put(id, name);
        }
        return id;
    }
}
