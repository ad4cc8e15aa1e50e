package com.dalveren.dalnezo.keyboard.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * The number keyboard of React inputs: a 3 x 4 grid of keys (1-9, then the last row's left key, 0
 * and delete) beside a column with one extra key over the confirm key.
 */
public class KeyboardNumView extends KeyboardBaseView {
    /** The grid's keys, in order; the last row's left key is the third child from the end. */
    public GridLayout keyContainer;
    public TextView extraKey;
    public TextView lastRowFirstKey;
    public String extraKeyText;
    /** Hidden until set; no initialiser, as the base constructor lays out the keys first. */
    public Integer lastRowFirstVisibility;

    public KeyboardNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardNumView(Context context, String confirmText) {
        super(context, null, confirmText);
    }

    /** The key labels row by row; an empty label is the last row's left key, "del" deletes. */
    @Override
    public void buildKeyboard() {
        keyRows.add(Arrays.asList("1", "2", "3"));
        keyRows.add(Arrays.asList("4", "5", "6"));
        keyRows.add(Arrays.asList("7", "8", "9"));
        keyRows.add(Arrays.asList("", "0", "del"));
    }

    /** Lays out the keys that buildKeyboard listed, replacing what the container held. */
    @Override
    @SuppressWarnings("unchecked")
    public void resetLayout() {
        super.resetLayout();
        final KeyClickForwarder forwarder = new KeyClickForwarder(this);
        int keyHeight = (int) (48 * getResources().getDisplayMetrics().density);
        keyContainer = new GridLayout(context);
        keyContainer.setColumnCount(3);
        keyList.clear();
        for (Object row : keyRows) {
            for (final String label : (List<String>) row) {
                TextView key = createKeyView(label);
                key.setGravity(Gravity.CENTER);
                key.setBackgroundResource(android.R.color.white);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                lp.height = keyHeight;
                if ("del".equals(label)) {
                    key.setText("\u232B");
                    key.setOnTouchListener(touchListener);
                } else if (label.isEmpty()) {
                    lastRowFirstKey = key;
                    key.setVisibility(lastRowFirstVisibility == null ? View.GONE : lastRowFirstVisibility);
                    key.setOnClickListener(v -> forwarder.onInput(((TextView) v).getText().toString()));
                } else {
                    key.setOnClickListener(v -> forwarder.onInput(label));
                }
                keyContainer.addView(key, lp);
                keyList.add(key);
            }
        }
        rowViews.add(keyContainer);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        extraKey = createKeyView(extraKeyText == null ? "" : extraKeyText);
        extraKey.setGravity(Gravity.CENTER);
        extraKey.setBackgroundResource(android.R.color.white);
        extraKey.setVisibility(extraKeyText == null ? View.GONE : View.VISIBLE);
        extraKey.setOnClickListener(v -> forwarder.onInput(extraKeyText));
        column.addView(extraKey, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight));
        confirmKey = createKeyView(confirmKeyText);
        confirmKey.setGravity(Gravity.CENTER);
        confirmKey.setOnClickListener(v -> forwarder.onConfirm());
        column.addView(confirmKey, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setPadding(0, paddingTop, 0, paddingBottom);
        body.addView(keyContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
        body.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        container.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (container.getParent() == null) {
            addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Shows text on the extra key of the side column; pressing it types that text. */
    public void addKey(String text) {
        extraKeyText = text;
        if (extraKey != null) {
            extraKey.setText(text);
            extraKey.setVisibility(View.VISIBLE);
        }
    }

    public void setLastRowFirstItemVisibility(int visibility) {
        lastRowFirstVisibility = visibility;
        if (lastRowFirstKey != null) {
            lastRowFirstKey.setVisibility(visibility);
        }
    }
}
