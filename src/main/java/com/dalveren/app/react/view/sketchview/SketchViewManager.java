package com.dalveren.app.react.view.sketchview;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * The "SketchView" React view: a drawing surface with a stroke colour and width, and the commands
 * "clear" and "save" (save answers with onSaveComplete).
 */
public final class SketchViewManager extends SimpleViewManager<SketchView> {

    @NonNull
    @Override
    public String getName() {
        return "SketchView";
    }

    @NonNull
    @Override
    protected SketchView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new SketchView(reactContext);
    }

    @ReactProp(name = "strokeColor")
    public void setStrokeColor(SketchView view, @Nullable String color) {
        view.strokeColor = color != null ? Color.parseColor(color) : Color.BLACK;
    }

    @ReactProp(name = "strokeWidth", defaultFloat = 5f)
    public void setStrokeWidth(SketchView view, float width) {
        view.strokeWidth = width;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of("onSaveComplete", MapBuilder.of("registrationName", "onSaveComplete"));
    }

    @Override
    public void receiveCommand(@NonNull SketchView view, String commandId, @Nullable ReadableArray args) {
        if ("clear".equals(commandId)) {
            view.clear();
        } else if ("save".equals(commandId)) {
            view.save();
        }
    }
}
