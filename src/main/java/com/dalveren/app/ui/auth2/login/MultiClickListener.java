/*
 * Routes a click to one of three actions chosen by clickKind: going back through the phone login
 * view's navigator, passing the click to PageLoadingModule with the module API, or dismissing a
 * bottom sheet.
 */
package com.dalveren.app.ui.auth2.login;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dalveren.luban.api.ui.UIModuleApi;
import com.dalveren.luban.module.pageloading.business.PageLoadingModule;
import com.dalveren.ui.component.bottomsheet.BottomSheetDialogFragment;

/**
 * One listener type for three kinds. The target must match its kind (0: PhoneLoginView, 1:
 * UIModuleApi, otherwise BottomSheetDialogFragment), or the cast throws.
 */
public final class MultiClickListener implements View.OnClickListener {
  public final int clickKind;

  public final Object target;

  @Override
  public final void onClick(View view) {
    switch (clickKind) {
      case 0:
        ((PhoneLoginView)target).getNavigator().goBack();
        return;

      case 1:
        PageLoadingModule.handleClick((UIModuleApi)target, view);
        return;
      default: {
        DialogFragment dialog = (BottomSheetDialogFragment)(target);
        int maxHeight = BottomSheetDialogFragment.MAX_HEIGHT;
        // dismissAllowingStateLoss still dismisses after the host state has been saved, where
        // plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
        return;
      }
    }
  }

  /**
   * The target comes first, then the kind; any kind other than 0 or 1 takes the bottom-sheet path.
   */
  public MultiClickListener(Object delegate, int clickKind) {
    this.clickKind = clickKind;
    target = delegate;
  }
}
