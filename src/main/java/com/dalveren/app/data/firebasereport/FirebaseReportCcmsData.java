/*
 * Maps a Gson configuration holding an enable flag, a report rate and a list of strings, and
 * prints all three from toString; when Gson builds the object through its no-argument constructor,
 * keys missing from the JSON keep the defaults false, 5 and an empty list.
 */
package com.dalveren.app.data.firebasereport;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseReportCcmsData {
    /**
     * The JSON key is "enable" while the field is enabled, and toString prints the JSON key.
     */
    @SerializedName("enable")
    public boolean enabled = false;
    @SerializedName("firebaseReportRate")
    public int firebaseReportRate = 5;
    @SerializedName("whiteList")
    public List<String> whiteList = new ArrayList();

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FirebaseReportCcmsData{enable=");
        builder.append(this.enabled);
        builder.append(", firebaseReportRate=");
        builder.append(this.firebaseReportRate);
        builder.append(", whiteList=");
        builder.append(this.whiteList);
        builder.append('}');
        return builder.toString();
    }
}
