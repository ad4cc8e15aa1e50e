/*
 * Product image view with a discount tag overlay, which inflates its layout into itself on
 * construction.
 */
package com.dalveren.app.ui.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beeasy.renreren.R;

public class ProductDiscountTagView extends ConstraintLayout {
    public ProductDiscountTagView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_discount_tag_view, this);
    }

    public final void setDiscountTagVisible(boolean visible) {

        // The tag image and text are shown or removed together; hidden views use GONE, so they
        // take no layout space.
        findViewById(R.id.productDiscountTagImageView).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.discountTagTextView).setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getProductImageView() {
        // The view is looked up on each call rather than cached.
        return findViewById(R.id.productImageView);
    }
}
