package com.dalveren.szconfigurationcenter.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.szconfigurationcenter.ConfigParserListener;
import com.dalveren.szconfigurationcenter.network.model.SSZCommonModel;
import com.dalveren.szconfigurationcenter.network.model.SSZConfigureData;
import com.dalveren.szconfigurationcenter.network.model.SSZConvertSdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPlaySdkModel;
import com.dalveren.szconfigurationcenter.network.model.SSZPushSdkModel;

/**
 * Parses the configuration centre's config, a JSON object with one section per SDK. A config
 * fresh from the network is first handed back to be stored (writeConfigFile); each section present
 * then goes to dispatchModel as its model with its type. The section names are this program's own
 * (the code names none): "push_sdk" (1), "convert_sdk" (2), "play_sdk" (3), "config" (11) and
 * "common" (12). Text that is not a JSON object is dropped, and is not stored.
 */
public final class ConfigParser {
    public ConfigParserListener callback;

    private final Gson gson = new Gson();

    public final void parse(String content, boolean fromNetwork) {
        ConfigParserListener listener = callback;
        if (listener == null || TextUtils.isEmpty(content)) {
            return;
        }
        JsonObject root;
        try {
            JsonElement element = JsonParser.parseString(content);
            if (!element.isJsonObject()) {
                return;
            }
            root = element.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (fromNetwork) {
            listener.writeConfigFile(content);
        }
        dispatch(listener, root, "push_sdk", SSZPushSdkModel.class, 1);
        dispatch(listener, root, "convert_sdk", SSZConvertSdkModel.class, 2);
        dispatch(listener, root, "play_sdk", SSZPlaySdkModel.class, 3);
        dispatch(listener, root, "config", SSZConfigureData.class, 11);
        dispatch(listener, root, "common", SSZCommonModel.class, 12);
    }

    private void dispatch(ConfigParserListener listener, JsonObject root, String key, Class<?> type, int modelType) {
        JsonElement section = root.get(key);
        if (section == null || !section.isJsonObject()) {
            return;
        }
        Object model;
        try {
            model = gson.fromJson(section, type);
        } catch (RuntimeException e) {
            return;
        }
        if (model != null) {
            listener.dispatchModel(model, modelType);
        }
    }
}
