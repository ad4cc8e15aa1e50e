package com.dalveren.app.ui.actionbox.actionrequired;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxAdapter;
import com.dalveren.app.ui.actionbox2.activity.BuyerNotificationActivity;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActionRequiredItemViewTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void recycledRowShowsNoContentOfItsLastItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyerNotificationActivity.class);
        BuyerNotificationActivity page = Robolectric.buildActivity(BuyerNotificationActivity.class, intent).setup().get();
        ActionBoxAdapter adapter = page.contentView.getAdapter();
        ParentViewHolder<?, ?> row = adapter.createParentViewHolder(page.contentView.getRecyclerView(), null);
        ActionContentInfo shipped = new ActionContentInfo(1L);
        shipped.setContent("Your parcel is on its way");
        adapter.bindChildViewHolder(row, shipped);

        // The row is recycled for an item that has no content.
        adapter.bindChildViewHolder(row, new ActionContentInfo(2L));

        assertEquals("", ((ActionRequiredItemView) row.itemView).contentText.getText().toString());
    }
}
