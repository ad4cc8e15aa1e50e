package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The editor's sub-tool menu: the entries in container; tapping one activates it alone and
 * makes its index the selected one.
 */
public class SubToolMenuBase extends FrameLayout {
    public LinearLayout container;
    public int selectedIndex = -1;

    public SubToolMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {
        for (int i = 0; i < container.getChildCount(); i++) {
            final int index = i;
            container.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    for (int j = 0; j < container.getChildCount(); j++) {
                        container.getChildAt(j).setActivated(j == index);
                    }
                    selectedIndex = index;
                }
            });
        }
    }
}
