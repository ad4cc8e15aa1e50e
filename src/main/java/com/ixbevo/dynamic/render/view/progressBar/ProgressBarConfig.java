package com.ixbevo.dynamic.render.view.progressBar;

/**
 * Defaults apply until overwritten; text, maxLines, hint, label, labels and colors start null.
 */
public final class ProgressBarConfig {
    public String text;
    public Integer maxLines;
    public String hint;
    public String label;
    public String[] labels;
    public String[] colors;
    public String color = "#FFFFFF";
    public Float fontSize = 12.0F;
    public String fontWeight = "regular";
    public String align = "center";
    public String ellipsize = "tail";
    public Float borderRadius = 0.0F;
    public String type = "LINEAR";
    public String direction = "LEFT_TO_RIGHT";
    public Integer progress = 0;
    public Boolean animated = Boolean.FALSE;
    public Integer duration = 1;
    public Integer frameRate = 30;
}
