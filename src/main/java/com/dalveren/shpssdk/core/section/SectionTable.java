package com.dalveren.shpssdk.core.section;

import java.io.File;
import java.util.IdentityHashMap;

/**
 * The named values and files of a form body. Keys are compared by identity, so one name may
 * appear more than once.
 */
public class SectionTable {

    public static class SectionKey {
        private final String name;

        public SectionKey(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final IdentityHashMap<SectionKey, String> values = new IdentityHashMap<>();
    private final IdentityHashMap<SectionKey, File> files = new IdentityHashMap<>();

    public SectionTable put(String name, String value) {
        values.put(new SectionKey(name), value);
        return this;
    }

    public SectionTable putFile(String name, File file) {
        files.put(new SectionKey(name), file);
        return this;
    }

    public IdentityHashMap<SectionKey, String> getValues() {
        return values;
    }

    public IdentityHashMap<SectionKey, File> getFiles() {
        return files;
    }
}
