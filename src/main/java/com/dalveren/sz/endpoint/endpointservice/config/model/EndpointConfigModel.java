/*
 * Gson-bound config model holding one flag, read from the "report_no_fatal_log" field.
 */
package com.dalveren.sz.endpoint.endpointservice.config.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class EndpointConfigModel implements Serializable {
    /**
     * The default of true applies whenever the field is absent from the JSON.
     */
    @SerializedName("report_no_fatal_log")
    private boolean reportNoFatalLog = true;

    public boolean getReportNoFatalLog() {
        return this.reportNoFatalLog;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("EndpointConfigModel{reportNoFatalLog=");
        builder.append(this.reportNoFatalLog);
        builder.append('}');
        return builder.toString();
    }
}
