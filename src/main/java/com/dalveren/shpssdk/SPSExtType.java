package com.dalveren.shpssdk;

/** A detection result beyond the fixed kinds: its type, and its details with the form they take. */
public class SPSExtType {
    private final int type;
    private final int extInfoType;
    private final String extInfo;

    public SPSExtType(int type, int extInfoType, String extInfo) {
        this.type = type;
        this.extInfoType = extInfoType;
        this.extInfo = extInfo;
    }

    public int getType() {
        return type;
    }

    public int getExtInfoType() {
        return extInfoType;
    }

    public String getExtInfo() {
        return extInfo;
    }
}
