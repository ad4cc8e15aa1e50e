package com.dalveren.addon.modeldownloader.proto;

import androidx.annotation.Keep;

import com.dalveren.addon.common.BaseResponse2;

/**
 * The model manager's answer to a request, sent back to the page as JSON.
 */
@Keep
public class ModelResponse extends BaseResponse2 {
}
