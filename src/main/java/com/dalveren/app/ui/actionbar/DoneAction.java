/*
 * Action bar done action, keyed ACTION_BAR_DONE with a done icon, whose execute does nothing.
 */
package com.dalveren.app.ui.actionbar;

import com.beeasy.renreren.R;

public final class DoneAction extends ActionBar.Action {
    public DoneAction() {
        super("ACTION_BAR_DONE", R.drawable.com_ixtefen_shopee_ic_done);
    }

    @Override // com.dalveren.app.ui.actionbar.ActionBar.Action
    public final void execute() {
    }
}
