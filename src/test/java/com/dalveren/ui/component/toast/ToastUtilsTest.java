package com.dalveren.ui.component.toast;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beeasy.renreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void warningShowsTheTextWithTheIcon() {
        ToastUtils.showWarning(RuntimeEnvironment.getApplication(), "Low balance");
        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        assertEquals("Low balance", ((TextView) view.findViewById(R.id.tv_toast_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_toast_icon).getVisibility());
    }

    @Test
    public void aTextResourceWinsOverTheTextAndNoIconStaysHidden() {
        Toast toast = ToastUtils.makeToast(RuntimeEnvironment.getApplication(), "ignored", R.string.sync_account, 0);
        View view = toast.getView();
        assertEquals("Renreren", ((TextView) view.findViewById(R.id.tv_toast_text)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.iv_toast_icon).getVisibility());
    }
}
