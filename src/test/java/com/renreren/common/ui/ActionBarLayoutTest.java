package com.renreren.common.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.beeasy.renreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionBarLayoutTest {
    @Test
    public void onlyTheBackAreaRunsTheBackListener() {
        ActionBarLayout bar = new ActionBarLayout(RuntimeEnvironment.getApplication());
        int[] backTaps = {0};
        bar.setBackClickListener(v -> backTaps[0]++);

        bar.findViewById(R.id.more_layout).performClick();
        assertEquals(0, backTaps[0]);
        bar.findViewById(R.id.back_layout).performClick();
        assertEquals(1, backTaps[0]);
        assertEquals(View.VISIBLE, bar.backLayout.getVisibility());

        bar.setTitleText("Log in");
        assertEquals("Log in", bar.titleView.getText().toString());
    }
}
