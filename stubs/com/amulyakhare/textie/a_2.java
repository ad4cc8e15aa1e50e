package com.amulyakhare.textie;

import android.text.SpannedString;

/**
 * Stand-in for the TextIE text-formatting library (not served): turns one format argument into
 * the styled text that takes its place in the formatted string.
 */
public interface a_2 {
    SpannedString a(Object obj);
}
