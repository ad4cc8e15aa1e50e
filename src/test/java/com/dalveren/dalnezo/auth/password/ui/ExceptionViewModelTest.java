package com.dalveren.dalnezo.auth.password.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.beeasy.renreren.R;
import com.dalveren.dalnezo.auth.password.model.bean.ExceptionBean;
import com.ixbevo.basesdk.BaseSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExceptionViewModelTest {

    private ExceptionBean shown(int exceptionType) {
        Application app = RuntimeEnvironment.getApplication();
        // As the pay manager does when the SDK starts.
        BaseSdk.getInstance().setContext(app);
        ExceptionViewModel model = new ExceptionViewModel(app);
        ExceptionBean bean = new ExceptionBean();
        bean.exceptionType = exceptionType;
        Bundle arguments = new Bundle();
        arguments.putParcelable("key_exception_bean", bean);

        model.handleArguments(arguments);

        assertEquals(model.exceptionBean.getValue() == null ? null
                : app.getString(model.exceptionBean.getValue().titleResId), model.getTitleLiveData().getValue());
        return model.exceptionBean.getValue();
    }

    @Test
    public void aLockedAccountOffersSupportOnlyAndOtherTypesTheDisabledPinPage() {
        ExceptionBean locked = shown(1);
        ExceptionBean disabled = shown(2);
        ExceptionBean unknown = shown(7);

        assertEquals(R.string.auth_service_title_account_locked, locked.titleResId);
        assertEquals(R.drawable.spp_ic_password_exception_account_disabled, locked.icon);
        assertEquals(1, locked.supportBtnType);
        assertEquals(R.string.auth_service_text_pin_disabled, disabled.labelResId);
        assertEquals(2, disabled.supportBtnType);
        assertEquals(R.string.auth_service_title_pin_disabled, unknown.titleResId);
        assertEquals(2, unknown.supportBtnType);
    }

    @Test
    public void noBeanLeavesThePageEmpty() {
        ExceptionViewModel model = new ExceptionViewModel(RuntimeEnvironment.getApplication());

        model.handleArguments(new Bundle());

        assertNull(model.exceptionBean.getValue());
        assertNull(model.getTitleLiveData().getValue());
    }
}
