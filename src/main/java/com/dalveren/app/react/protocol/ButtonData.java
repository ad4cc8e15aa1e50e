/*
 * Holds a button's event id, title, colour string and font size behind getters; the colour string
 * is parsed only when read.
 */
package com.dalveren.app.react.protocol;

import android.graphics.Color;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;

public class ButtonData {
    private String eventID;
    private String title;
    private String color = "#ff009688";
    private float fontSize = DimensionHelper.defaultFontSize;

    /**
     * Parses on every call; any exception from Color.parseColor returns what g.j gives for
     * R.color.link_text_material_light; the default string is an opaque ARGB value.
     */
    public int getColor() {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return g.j(R.color.link_text_material_light);
        }
    }

    public String getEventID() {
        return eventID;
    }

    public float getFontSize() {
        return fontSize;
    }

    public String getTitle() {
        return title;
    }
}
