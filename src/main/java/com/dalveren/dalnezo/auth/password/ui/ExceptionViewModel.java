/*
 * Turns the ExceptionBean passed in the screen's arguments into display data and publishes it to
 * ExceptionActivity through LiveData. exceptionType picks the title, label, icon and support
 * button layout. The title is also set as the screen title before the bean is published.
 */
package com.dalveren.dalnezo.auth.password.ui;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.dalveren.dalnezo.common.ui.viewmodel.SppViewModel;
import com.dalveren.dalnezo.common.util.ResourceUtil;

import org.jetbrains.annotations.NotNull;

public final class ExceptionViewModel extends SppViewModel {

  /**
   * Starts empty; ExceptionActivity's observer reacts only to values set by handleArguments.
   */
  public final MutableLiveData<ExceptionBean> exceptionBean = new MutableLiveData<>();

  public ExceptionViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  public final void handleArguments(@NotNull Bundle arguments) {
    ExceptionBean eb = arguments.getParcelable("key_exception_bean");
    // Without a bean nothing is published, so the activity keeps its inflated layout.
    if (eb == null) {
      return;
    }
    switch (eb.exceptionType) {
      case 1:
        eb.titleResId = R.string.auth_service_title_account_locked;
        eb.labelResId = R.string.auth_service_text_account_locked;
        // supportBtnType 1 leads the activity to show only the support button when no valid first
        // button info is given.
        eb.supportBtnType = 1;
        eb.icon = R.drawable.spp_ic_password_exception_account_disabled;
        break;
      case 2:
        eb.titleResId = R.string.auth_service_title_pin_disabled;
        eb.labelResId = R.string.auth_service_text_pin_disabled;
        eb.supportBtnType = 2;
        eb.icon = R.drawable.spp_ic_password_exception_pin_disabled;
        break;
      // Any exceptionType other than 1 or 2 gets the same values as type 2.
      default:
        eb.titleResId = R.string.auth_service_title_pin_disabled;
        eb.labelResId = R.string.auth_service_text_pin_disabled;
        eb.supportBtnType = 2;
        eb.icon = R.drawable.spp_ic_password_exception_pin_disabled;
        break;
    }
    setTitle(ResourceUtil.getString(eb.titleResId));
    // LiveData requires setValue on the main thread; the activity's observer then receives the
    // filled bean.
    exceptionBean.setValue(eb);
  }
}
