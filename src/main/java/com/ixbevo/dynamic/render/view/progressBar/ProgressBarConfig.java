/*
 * Plain mutable settings for a progress bar's text, font, layout and animation, with public fields
 * that are read and written directly.
 */
package com.ixbevo.dynamic.render.view.progressBar;

/**
 * Defaults apply until overwritten; text, maxLines, hint, label, labels and tags start null.
 */
public final class ProgressBarConfig {
    public String text;
    public Integer maxLines;
    public String hint;
    public String label;
    public String[] labels;
    public String[] tags;
    public String color = "#FFFFFF";
    public Float size = 12.0F;
    public String fontWeight = "regular";
    public String align = "center";
    public String ellipsize = "tail";
    public Float spacing = 0.0F;
    /**
     * Animation settings cover type, direction, delay, repeat count and frame rate, and all of
     * them are boxed, so they can be set to null.
     */
    public String animationType = "LINEAR";
    public String direction = "LEFT_TO_RIGHT";
    public Integer delay = 0;
    /**
     * Hidden by default.
     */
    public Boolean visible = Boolean.FALSE;
    public Integer repeatCount = 1;
    public Integer frameRate = 30;
}
