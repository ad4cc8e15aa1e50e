/*
 * Gson-mapped entry holding a business data string, an integer type and a show-once flag, read
 * from the JSON keys business_data, type and show_once. The fields have getters but no setters, so
 * their values come only from deserialisation or stay at their defaults: null, 0 and false.
 */
package com.ixbevo.merge_common.core.login.bean;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

import support.text.StringUtils;
import support.text.builder.StringBuilderFactory;

public final class PendingGuideProcess {

    @Override
    @NotNull
    public final String toString() {
        // Appends businessData and type in turn, then leaves the flag and the closing parenthesis
        // to StringUtils.appendAndBuild.
        StringBuilder builder = StringBuilderFactory.create("PendingGuideProcess(businessData=");
        builder.append(this.businessData);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", isShowOnce=");
        return StringUtils.appendAndBuild(builder, this.isShowOnce, ')');
    }

    @SerializedName("business_data")
    private String businessData;

    @SerializedName("type")
    private int type;

    @SerializedName("show_once")
    private boolean isShowOnce;

    public final String getBusinessData() {
        return this.businessData;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isShowOnce() {
        return this.isShowOnce;
    }
}
