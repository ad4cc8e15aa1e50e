/*
 * Registers a React Native view that hosts a scrolling list and a sticky header inside a
 * StickyLayout frame. React children arrive through addView: the child at index 1 becomes the
 * header, pinned at the top below actionBarHeight and set as the source of the layout's parallax
 * callbacks, while any other index becomes full-size content. Every addView calls
 * attachScrollListener, which acts only once both pieces are set. The actionBarHeight prop must
 * arrive before the header is added, because the margin and scroll handler read it at that moment.
 */
package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky2;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.sticky.StickyParallaxHeader;

import java.util.Map;

public class SszLvReactStickyRecyclerLayoutManager extends ViewGroupManager<StickyLayout> {

    @NonNull
    @Override
    public String getName() {
        // The name the JavaScript side uses to look up this native view.
        return "SSZLVStickyRecyclerLayout";
    }

    @NonNull
    @Override
    public StickyLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new StickyLayout(reactContext);
    }

    @Override
    public void addView(@NonNull StickyLayout parent, @NonNull View child, int index) {
        if (index == 1) {
            // Index 1 is the sticky header, pinned below the action bar
            parent.stickyHeader = (StickyParallaxHeader) child;
            // The layout itself receives the header's parallax progress callbacks.
            parent.stickyHeader.setOnStickyParallaxProgressListener(parent);
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            lp.topMargin = parent.actionBarHeight;
            parent.addView(child, lp);
            parent.attachScrollListener();
        } else {
            // Any index other than 1 is taken as the list content and fills the frame; a later
            // such child replaces the stored reference.
            parent.addView(child, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            parent.content = child;
            parent.attachScrollListener();
        }
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true stops React Native from laying out these children, so the FrameLayout
        // params set in addView decide their size and position.
        return true;
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps each native event name to the JavaScript prop that receives it, so
        // StickyHeaderChangedEvent and parallax events reach onStickyHeaderChanged and
        // onStickyParallaxMove.
        return MapBuilder.builder()
                .put("onStickyHeaderChanged", MapBuilder.of("registrationName", "onStickyHeaderChanged"))
                .put("onStickyParallaxMove", MapBuilder.of("registrationName", "onStickyParallaxMove"))
                .build();
    }

    @ReactProp(name = "actionBarHeight")
    public void setActionBarHeight(@NonNull StickyLayout view, Integer actionBarHeight) {
        // A null value leaves the previous height in place.
        if (actionBarHeight != null) {
            view.setActionBarHeight(actionBarHeight);
        }
    }
}
