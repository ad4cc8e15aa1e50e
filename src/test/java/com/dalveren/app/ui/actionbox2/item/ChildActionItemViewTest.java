package com.dalveren.app.ui.actionbox2.item;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChildActionItemViewTest {

    private ChildActionItemView inflatedView() {
        ChildActionItemView view = new ChildActionItemView(RuntimeEnvironment.getApplication());
        // Built in code, so the row inflates its layout when told its inflation is finished.
        view.onFinishInflate();
        return view;
    }

    @Test
    public void unreadChildShowsItsTextTimeAndDot() {
        ChildActionItemView view = inflatedView();
        ActionContentInfo info = new ActionContentInfo(7L);
        info.setTitle("Order shipped");
        info.setContent("Your parcel is on its way");
        info.setCreateTime(1700000000);
        info.setUnread(true);

        view.bind(info);

        assertEquals("Order shipped", view.titleView.getText().toString());
        assertEquals(View.VISIBLE, view.titleView.getVisibility());
        assertEquals("Your parcel is on its way", view.contentView.getText().toString());
        assertEquals(TimeUtil.formatRelativeDate(1700000000), view.timeView.getText().toString());
        assertEquals(View.VISIBLE, view.decorationCircle.getVisibility());
    }

    @Test
    public void readChildWithoutTitleHidesTitleAndDot() {
        ChildActionItemView view = inflatedView();
        ActionContentInfo info = new ActionContentInfo(8L);
        info.setContent("Voucher expires soon");

        view.bind(info);

        assertEquals(View.GONE, view.titleView.getVisibility());
        assertEquals(View.INVISIBLE, view.decorationCircle.getVisibility());
    }
}
