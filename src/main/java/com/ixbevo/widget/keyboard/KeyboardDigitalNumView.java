/*
 * Numeric keypad with digits 1 to 9, then 0 and a delete key, placed by absolute margins in a grid
 * inside the base container. fillKeys fixes the key order and layoutKeys maps each index to a row
 * and column, so the two must change together. Digit keys use the shared clickListener, while the
 * delete key uses only touchListener, which gives both single and press-and-hold deletion.
 */
package com.ixbevo.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.profileinstaller.n;

import com.renreren.login.ui.activity.TargetClickListener;
import com.beeasy.renreren.R;

/**
 * @Description 数字键盘
 */
public class KeyboardDigitalNumView extends KeyboardBaseView {

    public int mItemSpacing = 0;
    public int verticalSpace = 0;

    public KeyboardOptions mKeyboardOptions = new KeyboardOptions();

    public LinearLayout deleteLL;
    public ImageView deleteImageV;

    public KeyboardDigitalNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installs the same listeners as the base version; it runs from the base constructor, before
     * this class's fields are initialized.
     */
    @Override
    public final void initListeners() {
        clickListener = new TargetClickListener(this, 6);
        touchListener = new TouchListener(this);
    }

    /**
     * Runs first from the base constructor, before this class's field initializers. Those
     * initializers then set mItemSpacing and verticalSpace back to 0, but the views already placed
     * keep their margins.
     */
    @Override
    public final void layoutKeys() {
        super.layoutKeys();

        // Detaches the container so it can be added again at the end; adding a view that still has
        // a parent throws IllegalStateException.
        this.removeAllViews();

        mItemSpacing = (int) this.context.getResources()
                .getDimension(R.dimen.bc_keyboard_normal_item_spacing);
        verticalSpace = (int) this.context.getResources()
                .getDimension(R.dimen.bc_keyboard_num_item_vertical_spacing);
        // Three keys share the width left after four spacings. With a 1080 px screen and 12 px
        // spacing, each key is (1080 - 48) / 3 = 344 px wide and, after integer division, 344 * 49
        // / 116 = 145 px tall.
        keyWidth = (screenWidth - 0 - 4 * mItemSpacing) / 3;
        keyHeight = keyWidth * 49 / 116;

        int keySize = keys.size();
        int tempTopMargin = 0;
        int tempLeftMargin = 0;
        for (int i = 0; i < keySize; i++) {
            // Indices 0 to 2 form the top row at paddingTop; each later row sits one keyHeight
            // plus verticalSpace lower.
            if (i >= 0 && i < 3) {
                TextView keyView = createKeyView((String) keys.get(i));
                tempLeftMargin = n.a(i + 1, mItemSpacing, keyWidth * i, 0);
                tempTopMargin = paddingTop;
                styleKey((TextView) keyView);
                keyView.setOnClickListener(clickListener);
                setKeyId((View) keyView, (String) keys.get(i));

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth,
                        keyHeight);
                layoutParams.leftMargin = tempLeftMargin;
                layoutParams.topMargin = tempTopMargin;
                container.addView((View) keyView, layoutParams);
            } else if (i >= 3 && i < 6) {
                tempLeftMargin = n.a(i % 3 + 1, mItemSpacing, keyWidth * (i % 3), 0);
                tempTopMargin = paddingTop + keyHeight + verticalSpace;

                TextView keyView = createKeyView((String) keys.get(i));
                styleKey((TextView) keyView);
                keyView.setOnClickListener(clickListener);
                setKeyId((View) keyView, (String) keys.get(i));

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth,
                        keyHeight);
                layoutParams.leftMargin = tempLeftMargin;
                layoutParams.topMargin = tempTopMargin;
                container.addView((View) keyView, layoutParams);
            } else if (i >= 6 && i < 9) {
                tempLeftMargin = n.a(i % 6 + 1, mItemSpacing, keyWidth * (i % 6), 0);
                tempTopMargin = paddingTop + (2 * keyHeight) + (2 * verticalSpace);

                TextView keyView = createKeyView((String) keys.get(i));
                styleKey((TextView) keyView);
                keyView.setOnClickListener(clickListener);
                setKeyId(keyView, (String) keys.get(i));

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth,
                        keyHeight);
                layoutParams.leftMargin = tempLeftMargin;
                layoutParams.topMargin = tempTopMargin;
                container.addView(keyView, layoutParams);
            } else if (i == 9) {

                // Index 9 holds 0 in the bottom row, and its left margin stays in tempLeftMargin
                // for the delete key.
                tempLeftMargin = n.a(mItemSpacing, 2, keyWidth, 0);
                tempTopMargin = paddingTop + (3 * keyHeight) + (3 * verticalSpace);

                TextView keyView = createKeyView((String) keys.get(i));
                styleKey((TextView) keyView);
                keyView.setOnClickListener(clickListener);
                setKeyId(keyView, (String) keys.get(i));

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth,
                        keyHeight);
                layoutParams.leftMargin = tempLeftMargin;
                layoutParams.topMargin = tempTopMargin;
                layoutParams.bottomMargin = paddingBottom;
                container.addView((View) keyView, layoutParams);

            } else {
                // Index 10, the delete key, sits one key width plus one spacing to the right of
                // the 0 key. This relies on 0 coming just before del in keys.
                deleteLL = new LinearLayout(context);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(keyWidth,
                        keyHeight);
                layoutParams.leftMargin = tempLeftMargin + keyWidth + mItemSpacing;
                layoutParams.topMargin = paddingTop + (3 * keyHeight) + (3 * verticalSpace);
                deleteImageV = new ImageView(context);
                deleteImageV.setImageResource(R.drawable.bc_selector_number_keyboard_delete_btn);
                // Only touchListener handles deletion, so a tap deletes once on release and a hold
                // repeats.
                deleteLL.setOnClickListener(null);
                deleteLL.setOnTouchListener(touchListener);
                // Gets a fixed resource id instead of one built by setKeyId.
                deleteLL.setId(R.id.view_keyboard_dignum_del);
                deleteLL.setGravity(17);
                int delHeight = (int) getResources()
                        .getDimension(R.dimen.bc_keyboard_key_del_height);
                int delWidth = (int) getResources().getDimension(R.dimen.bc_keyboard_key_del_with);
                deleteLL.addView(deleteImageV, delWidth, delHeight);
                container.addView(deleteLL, layoutParams);
            }
        }

        // The container spans the full screen width measured in the base constructor.
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(screenWidth,
                -2);
        this.addView(container, containerLayoutParams);
    }

    public final void styleKey(TextView textView) {
        textView.setGravity(17);
        textView.setTextSize(0, getResources().getDimension(R.dimen.bc_keyboard_key_normal_size));
        textView.setBackgroundResource(R.drawable.bc_selector_keyboard_btn);
        textView.setBackgroundResource(R.drawable.bc_selector_digtal_number_btn);
    }

    /**
     * Does nothing while mKeyboardOptions is null, as during the base constructor, or when the
     * type is unchanged. Otherwise keys is cleared so fillKeys does not append a second set before
     * the layout runs again.
     */
    public void setKeyboardType(int keyboardType) {
        if (this.mKeyboardOptions == null) {
            return;
        }
        if (this.mKeyboardOptions.keyboardType == keyboardType) {
            return;
        }
        this.mKeyboardOptions.keyboardType = keyboardType;
        this.keys.clear();
        fillKeys();
        layoutKeys();
        invalidate();
    }

    /**
     * This order is the layout order: positions 0 to 8 hold 1 to 9, position 9 holds 0 and
     * position 10 holds del. del is also added to delKeys.
     */
    @Override
    public final void fillKeys() {
        keys.add("1");
        keys.add("2");
        keys.add("3");
        keys.add("4");
        keys.add("5");
        keys.add("6");
        keys.add("7");
        keys.add("8");
        keys.add("9");
        keys.add("0");

        keys.add("del");

        delKeys.add("del");
    }

    @Override
    public String getBizPreKey() {
        // Makes setKeyId produce ids such as view_keyboard_dignum_1.
        return "dignum";
    }
}
