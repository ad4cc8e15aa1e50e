/*
 * Click handler for the column layout's negative button: it calls the builder's negative listener
 * with the owning dialog and the negative button's view id as the which argument. CustomDialog
 * creates it only when that listener is set, and it does not dismiss the dialog itself.
 */
package com.dalveren.ui.component.dialog;

import android.view.View;
import android.widget.EditText;

import com.beeasy.renreren.R;

public final class ColumnNegativeClickListener implements View.OnClickListener {
    public final CustomDialog dialog;
    public final CustomDialog.ButtonParams params;
    public final EditText editText;

    public ColumnNegativeClickListener(CustomDialog customDialog, EditText editText, CustomDialog.ButtonParams params) {
        this.dialog = customDialog;
        this.editText = editText;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        CustomDialog customDialog = this.dialog;
        CustomDialog.ButtonParams params = this.params;
        params.negativeListener.onClick(customDialog, R.id.negative);
    }
}
