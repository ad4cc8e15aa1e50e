package com.dalveren.app.ui.image;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivity_Test {
    @Test
    public void singleModeShowsOnlyTheFirstImage() {
        ArrayList<MediaData> list = new ArrayList<>();
        list.add(MediaData.newImageData("/sdcard/a.jpg"));
        list.add(MediaData.newImageData("/sdcard/b.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBrowserActivity_.class)
                .putExtra("mediaList", list).putExtra("singleMode", true);
        ImageBrowserActivity_ activity = Robolectric.buildActivity(ImageBrowserActivity_.class, intent).setup().get();
        ScrollView scroll = (ScrollView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((LinearLayout) scroll.getChildAt(0)).getChildCount());
    }
}
