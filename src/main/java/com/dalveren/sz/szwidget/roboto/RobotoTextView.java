/*
 * Reads an integer style from the first styled attribute, using 0 when that attribute or the whole
 * attribute set is absent. It loads the matching typeface through the shared cache and turns on
 * anti-aliasing and subpixel text. In the layout editor all of this is skipped and the default
 * font stays.
 */
package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.play.core.assetpacks.b1;

/**
 * Text view that applies the Roboto typeface chosen by its attributes.
 */
public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!this.isInEditMode()) {
            Typeface typeface;

            if (attrs != null) {
                TypedArray array = context.obtainStyledAttributes(attrs, b1.k);

                try {
                    if (array.hasValue(0)) {
                        int typefaceValue = array.getInt(0, 0);
                        typeface = RobotoTypefaces.loadTypeface(context, typefaceValue);
                    } else {
                        typeface = RobotoTypefaces.loadTypeface(context, 0);
                    }
                } finally {
                    // Recycling in finally returns the typed array even if loading the font
                    // throws.
                    array.recycle();
                }
            } else {
                typeface = RobotoTypefaces.loadTypeface(context, 0);
            }

            // OR-ing keeps any paint flags that were already set.
            this.setPaintFlags((Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG) | this.getPaintFlags());
            this.setTypeface(typeface);
        }
    }
}
