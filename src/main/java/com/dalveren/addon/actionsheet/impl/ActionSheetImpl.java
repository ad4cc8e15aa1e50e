/*
 * Action sheet base that builds its own DialogActionSheetProvider for each instance.
 */
package com.dalveren.addon.actionsheet.impl;

import com.dalveren.addon.actionsheet.ActionSheetBase;

public final class ActionSheetImpl extends ActionSheetBase {
    public ActionSheetImpl() {
        super(new DialogActionSheetProvider());
    }
}
