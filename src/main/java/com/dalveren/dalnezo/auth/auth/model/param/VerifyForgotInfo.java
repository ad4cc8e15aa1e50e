/*
 * Holds the title, content and button list for a forgot popup, with null-tolerant button lookups
 * and a validity check.
 */
package com.dalveren.dalnezo.auth.auth.model.param;

import androidx.core.view.v0;

import java.util.List;

public class VerifyForgotInfo {
    public String title;
    public String content;
    public List<VerifyButtonInfo> buttonList;

    /**
     * Returns null for a null or empty list.
     */
    public VerifyButtonInfo getFirstButton() {
        return buttonList != null && !buttonList.isEmpty() ? buttonList.get(0) : null;
    }

    /**
     * Returns null unless the list has at least two entries.
     */
    public VerifyButtonInfo getSecondButton() {
        return buttonList != null && buttonList.size() >= 2 ? buttonList.get(1) : null;
    }

    /**
     * Needs both text checks to pass and a non-empty list, and then every button must be valid;
     * for example, three buttons with the second invalid gives false.
     */
    public boolean isValid() {
        boolean valid = !v0.h(title)
                && !v0.h(content)
                && buttonList != null
                && !buttonList.isEmpty();
        if (!valid) {
            return false;
        }

        for (VerifyButtonInfo button : buttonList) {
            boolean valid1 = button.isValid();
            if (!valid1) {
                return false;
            }
        }

        return valid;
    }
}
