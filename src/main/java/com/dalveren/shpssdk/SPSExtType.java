package com.dalveren.shpssdk;

/** A detection result beyond the fixed kinds: its type, level and details. */
public class SPSExtType {
    private final int type;
    private final int level;
    private final String data;

    public SPSExtType(int type, int level, String data) {
        this.type = type;
        this.level = level;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getData() {
        return data;
    }
}
