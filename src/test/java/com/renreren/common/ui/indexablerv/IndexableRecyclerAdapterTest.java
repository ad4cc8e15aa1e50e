package com.renreren.common.ui.indexablerv;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renreren.login.ui.activity.CountryInfo;
import com.renreren.login.ui.activity.CountryListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexableRecyclerAdapterTest {
    private static IndexEntry<CountryInfo> row(String title, CountryInfo data, int originalIndex) {
        IndexEntry<CountryInfo> entry = new IndexEntry<>();
        entry.indexTitle = title;
        entry.index = title;
        entry.data = data;
        entry.originalIndex = originalIndex;
        entry.itemType = data == null ? IndexEntry.TYPE_TITLE : IndexEntry.TYPE_CONTENT;
        return entry;
    }

    @Test
    public void rowClicksReachTheAdapterListeners() {
        CountryListAdapter countries = new CountryListAdapter(RuntimeEnvironment.getApplication());
        List<Object> clicked = new ArrayList<>();
        countries.onContentClickListener = (view, country) -> { clicked.add(country); return null; };
        countries.onTitleClickListener = (view, title) -> { clicked.add(title); return null; };

        IndexableRecyclerAdapter<CountryInfo> adapter = new IndexableRecyclerAdapter<>();
        adapter.setHolderFactory(countries);
        CountryInfo thailand = new CountryInfo("Thailand", 66, false);
        CountryInfo orphan = new CountryInfo("Nowhere", 0, false);
        adapter.getAllItems().add(row("T", null, -1));
        adapter.getAllItems().add(row("T", thailand, 0));
        adapter.getAllItems().add(row("T", orphan, -1));

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);

        assertEquals("T", ((TextView) list.getChildAt(0).findViewById(com.beeasy.renreren.R.id.tv_index)).getText().toString());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // A row with no place among the adapter's items selects nothing.
        list.getChildAt(2).performClick();
        assertEquals(2, clicked.size());
        assertEquals("T", clicked.get(0));
        assertEquals(thailand, clicked.get(1));
    }
}
