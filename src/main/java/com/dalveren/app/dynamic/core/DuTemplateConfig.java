/*
 * Gson-mapped settings of a dynamic template page, read from snake_case keys such as page_id and
 * template_version_code. Every field starts with a non-null default: empty strings, an
 * AdditionalInfo of two empty strings, zero and false. When Gson builds it through the implicit
 * no-arg constructor, absent keys keep these defaults. Getters and setters pass values through
 * without checks.
 */
package com.dalveren.app.dynamic.core;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class DuTemplateConfig {
    @SerializedName("page_id")
    @NotNull
    private String pageId = "";
    /**
     * Numeric version, kept apart from the string templateVersion; 0 when the key is absent.
     */
    @SerializedName("template_version_code")
    private int templateVersionCode;
    /**
     * This flag and needNewUserGuidance are false unless the JSON sets them.
     */
    @SerializedName("noti_refresh")
    private boolean notiRefresh;
    @SerializedName("need_new_user_guidance")
    private boolean needNewUserGuidance;
    /**
     * Starts as an AdditionalInfo built from two empty strings rather than null.
     */
    @SerializedName("additional_info")
    @NotNull
    private AdditionalInfo additionalInfo = new AdditionalInfo("", "");
    @SerializedName("template_version")
    @NotNull
    private String templateVersion = "";

    @NotNull
    public final String getPageId() {
        return this.pageId;
    }

    public final int getTemplateVersionCode() {
        return this.templateVersionCode;
    }

    public final boolean getNotiRefresh() {
        return this.notiRefresh;
    }

    public final boolean getNeedNewUserGuidance() {
        return this.needNewUserGuidance;
    }

    @NotNull
    public final AdditionalInfo getAdditionalInfo() {
        return this.additionalInfo;
    }

    @NotNull
    public final String getTemplateVersion() {
        return this.templateVersion;
    }

    public final void setAdditionalInfo(@NotNull AdditionalInfo additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public final void setNeedNewUserGuidance(boolean needNewUserGuidance) {
        this.needNewUserGuidance = needNewUserGuidance;
    }

    public final void setNotiRefresh(boolean notiRefresh) {
        this.notiRefresh = notiRefresh;
    }

    public final void setPageId(@NotNull String pageId) {
        this.pageId = pageId;
    }

    public final void setTemplateVersion(@NotNull String templateVersion) {
        this.templateVersion = templateVersion;
    }

    public final void setTemplateVersionCode(int templateVersionCode) {
        this.templateVersionCode = templateVersionCode;
    }
}
