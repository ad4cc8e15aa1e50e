package com.dalveren.addon.inappreview;

import android.app.Activity;

import com.dalveren.addon.inappreview.proto.ReviewPromptType;
import com.dalveren.addon.inappreview.proto.ReviewResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for an in-app review prompt; each request answers through its callback with why the prompt
 * may or may not be shown.
 */
public interface InAppReview {
    void requestReviewWithSource(ReviewPromptType type, String source, boolean requestFromInsertedComponent,
            boolean isTest, Function1<? super ReviewResult, Unit> callback);

    void requestReview(ReviewPromptType type, boolean isTest, Function1<? super ReviewResult, Unit> callback);

    void requestNativeReview(Activity activity, String source, Function1<? super ReviewResult, Unit> callback);
}
