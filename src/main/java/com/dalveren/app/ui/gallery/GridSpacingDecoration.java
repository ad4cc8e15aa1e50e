package com.dalveren.app.ui.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    public int spacing;

    public GridSpacingDecoration(int data0)
    {
        this.spacing = data0;
    }

    /**
     * The adapter position modulo 3 picks the side offsets. With spacing 16, remainder 0 gets right 8, remainder 1
     * gets left and right 8, remainder 2 gets left 8, and all get top 16. An odd spacing loses a
     * pixel to integer division.
     */
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.right = this.spacing / 2;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.right = this.spacing / 2;
            outRect.left = this.spacing / 2;
        } else {
            outRect.left = this.spacing / 2;
        }

        outRect.top = this.spacing;
    }
}
