package com.dalveren.app.ui.image;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of the "mediaList" extra (a list of MediaData), one under another; with
 * "singleMode" only the first. An item that can't be loaded stays blank.
 */
public class ImageBrowserActivity_ extends Activity {
    public static int INIT_TRIGGER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
        for (MediaData media : shownMedia()) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            column.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (media != null && media.path != null && !media.path.isEmpty()) {
                Glide.with(this).load(media.path).into(image);
            }
        }
    }

    /** The items to show: the extra's list, cut to its first item in single mode. */
    List<MediaData> shownMedia() {
        Object extra = getIntent().getSerializableExtra("mediaList");
        List<MediaData> list = new ArrayList<>();
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                if (item instanceof MediaData) {
                    list.add((MediaData) item);
                }
            }
        }
        if (getIntent().getBooleanExtra("singleMode", false) && list.size() > 1) {
            return list.subList(0, 1);
        }
        return list;
    }
}
