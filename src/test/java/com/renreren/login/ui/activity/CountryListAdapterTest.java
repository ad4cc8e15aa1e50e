package com.renreren.login.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryListAdapterTest {
    @Test
    public void bindsCountryRowsAndTitles() {
        CountryListAdapter adapter = new CountryListAdapter(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        RecyclerView.ViewHolder holder = adapter.createItemViewHolder(parent);
        CountryListAdapter.CountryItemViewHolder row = (CountryListAdapter.CountryItemViewHolder) holder;
        adapter.bindItem(holder, new CountryInfo("Indonesia", 62, true));
        assertEquals("Indonesia", row.nameView.getText().toString());
        assertEquals("+62", row.codeView.getText().toString());
        assertEquals(View.VISIBLE, row.tagView.getVisibility());

        adapter.bindItem(holder, new CountryInfo("", 66, false));
        assertEquals("Indonesia", row.nameView.getText().toString());
        assertEquals("+66", row.codeView.getText().toString());
        assertEquals(View.GONE, row.tagView.getVisibility());

        RecyclerView.ViewHolder title = adapter.createTitleViewHolder(parent);
        adapter.bindTitle(title, "T");
        assertEquals("T", ((CountryListAdapter.IndexViewHolder) title).indexView.getText().toString());
    }
}
