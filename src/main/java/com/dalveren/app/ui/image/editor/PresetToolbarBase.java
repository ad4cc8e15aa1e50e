package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.imageeditor.filter.preset.PresetType;

import java.util.List;

/**
 * The editor's row of filter presets: one label per preset in container; tapping a label
 * activates it alone and makes its preset the selected one.
 */
public class PresetToolbarBase extends HorizontalScrollView {
    public LinearLayout container;
    public List<PresetType> presets;
    public List<View> presetViews;
    public PresetType selectedPreset = PresetType.NONE;

    public PresetToolbarBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPreset(String label, final PresetType type) {
        final TextView view = new TextView(getContext());
        view.setText(label);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View clicked) {
                for (View presetView : presetViews) {
                    presetView.setActivated(presetView == clicked);
                }
                selectedPreset = type;
            }
        });
        presets.add(type);
        presetViews.add(view);
        container.addView(view);
    }
}
