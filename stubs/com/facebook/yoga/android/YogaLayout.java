// Stands in for com.facebook.yoga.android.YogaLayout (Yoga's Android view group, not served):
// each child gets a Yoga node in this layout's node; measure runs the Yoga layout and layout
// places the children where Yoga put them.
package com.facebook.yoga.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeFactory;

import java.util.HashMap;
import java.util.Map;

public class YogaLayout extends ViewGroup {
    private final YogaNode yogaNode;
    private final Map<View, YogaNode> yogaNodes = new HashMap<>();

    public YogaLayout(Context context) {
        super(context);
        yogaNode = YogaNodeFactory.create();
        yogaNode.setData(this);
    }

    public YogaNode getYogaNode() {
        return yogaNode;
    }

    public YogaNode getYogaNodeForView(View view) {
        return yogaNodes.get(view);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        YogaNode childNode;
        if (child instanceof YogaLayout) {
            childNode = ((YogaLayout) child).getYogaNode();
        } else {
            childNode = yogaNodes.containsKey(child) ? yogaNodes.get(child) : YogaNodeFactory.create();
            childNode.setData(child);
            childNode.setMeasureFunction(new ViewMeasureFunction());
        }
        yogaNodes.put(child, childNode);
        yogaNode.addChildAt(childNode, yogaNode.getChildCount());
        super.addView(child, index, params);
    }

    @Override
    public void removeView(View view) {
        removeNodeOf(view);
        super.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        removeNodeOf(getChildAt(index));
        super.removeViewAt(index);
    }

    @Override
    public void removeAllViews() {
        for (int i = 0; i < getChildCount(); i++) {
            removeNodeOf(getChildAt(i));
        }
        super.removeAllViews();
    }

    private void removeNodeOf(View view) {
        YogaNode node = yogaNodes.remove(view);
        if (node != null && node.getOwner() == yogaNode) {
            yogaNode.removeChildAt(yogaNode.indexOf(node));
        }
    }

    /** Marks the child's node dirty so the next layout measures it again. */
    public void invalidate(View view) {
        YogaNode node = yogaNodes.get(view);
        if (node != null && node.isMeasureDefined()) {
            node.dirty();
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!(getParent() instanceof YogaLayout)) {
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                yogaNode.setWidth(MeasureSpec.getSize(widthMeasureSpec));
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                yogaNode.setHeight(MeasureSpec.getSize(heightMeasureSpec));
            }
            yogaNode.calculateLayout(undefinedUnlessBounded(widthMeasureSpec),
                    undefinedUnlessBounded(heightMeasureSpec));
        }
        setMeasuredDimension(Math.round(yogaNode.getLayoutWidth()), Math.round(yogaNode.getLayoutHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            YogaNode node = yogaNodes.get(child);
            if (node == null) continue;
            int left = Math.round(node.getLayoutX());
            int top = Math.round(node.getLayoutY());
            int width = Math.round(node.getLayoutWidth());
            int height = Math.round(node.getLayoutHeight());
            if (!(child instanceof YogaLayout)) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            child.layout(left, top, left + width, top + height);
        }
    }

    /** Measures the view a node holds as its data, within the size Yoga offers. */
    public static class ViewMeasureFunction implements YogaMeasureFunction {
        @Override
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height,
                            YogaMeasureMode heightMode) {
            View view = (View) node.getData();
            if (view == null) {
                return YogaMeasureOutput.make(0, 0);
            }
            view.measure(spec(width, widthMode), spec(height, heightMode));
            return YogaMeasureOutput.make(view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    private static float undefinedUnlessBounded(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? Float.NaN : MeasureSpec.getSize(spec);
    }

    private static int spec(float size, YogaMeasureMode mode) {
        if (mode == YogaMeasureMode.EXACTLY) {
            return MeasureSpec.makeMeasureSpec(Math.round(size), MeasureSpec.EXACTLY);
        } else if (mode == YogaMeasureMode.AT_MOST) {
            return MeasureSpec.makeMeasureSpec(Math.round(size), MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
}
