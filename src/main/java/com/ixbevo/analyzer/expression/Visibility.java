/*
 * Each of the three states stores a string that is the decimal text of its number, so Gone carries
 * "-1" and -1.
 */
package com.ixbevo.analyzer.expression;

import org.jetbrains.annotations.NotNull;

/**
 * Visibility states, each with a string, a numeric and a boolean form.
 */
public enum Visibility {
    Visible("1", 1, true),
    /**
     * Invisible and Gone both give getBool() false, so only the string or the number tells them
     * apart.
     */
    Invisible("0", 0, false),
    Gone("-1", -1, false);
    
    @NotNull
    private final String visibility;
    
    private final int visibilityNumber;
    
    private final boolean bool;
    
    Visibility(String num, int visibilityNumber, boolean bool) {
        this.visibility = num;
        this.visibilityNumber = visibilityNumber;
        this.bool = bool;
    }
    
    public final boolean getBool() {
        return bool;
    }
    
    @NotNull
    public final String getVisibility() {
        return visibility;
    }
    
    public final int getVisibilityNumber() {
        return visibilityNumber;
    }
}
