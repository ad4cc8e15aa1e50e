/*
 * Defines the callbacks a page reports to a duration tracker: its page id, start, extras, updates,
 * section show and hide, end, and individual events. It also builds a JSON array from a list of
 * RCMDFetchConfig.
 */
package com.dalveren.ubt;

import android.os.Bundle;

import com.dalveren.shopeetracker.duration.model.PageEndModel;
import com.dalveren.shopeetracker.duration.model.PageStartModel;
import com.dalveren.shopeetracker.duration.model.PageUpdateModel;
import com.dalveren.shopeetracker.duration.model.SectionHiddenModel;
import com.dalveren.shopeetracker.duration.model.SectionShowModel;
import com.dalveren.shopeetracker.model.EventDataSource;
import com.dalveren.shopeetracker.rcmd.RCMDFetchConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

public interface DurationTracker {

    /**
     * 记录页面ID
     */
    void onPageId(@NotNull String pageId);

    /**
     * 页面开始
     *
     * @param model 页面时间数据模型
     */
    void onPageStart(@NotNull PageStartModel model);

    /**
     * 页面的额外信息
     *
     * @param bundle 额外信息
     */
    void onExtras(@NotNull Bundle bundle);

    /**
     * 页面更新
     *
     * @param model 页面数据模型
     */
    void onPageUpdate(@NotNull PageUpdateModel model);

    /**
     * 展示区域
     *
     * @param model 区域数据模型
     */
    void onSectionShow(@NotNull SectionShowModel model);

    /**
     * 隐藏区域
     *
     * @param model 区域数据模型
     */
    void onSectionHidden(@NotNull SectionHiddenModel model);

    /**
     * 页面结束
     *
     * @param model 时间数据模型
     */
    void onPageEnd(@NotNull PageEndModel model);

    /**
     * 记录页面事件
     *
     * @param dataSource 事件信息
     */
    void trackEvent(@NotNull EventDataSource dataSource);

    /**
     * Must return a non-null array and may throw JSONException while building it.
     */
    @NotNull
    JSONArray buildRcmdJson(@NotNull List<RCMDFetchConfig> configs) throws JSONException;
}
