package com.dalveren.app.ui.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.beeasy.renreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDiscountTagViewTest {

    @Test
    public void tagImageAndTextShowAndHideTogether() {
        ProductDiscountTagView view = new ProductDiscountTagView(RuntimeEnvironment.getApplication(), null);
        assertNotNull(view.getProductImageView());

        view.setDiscountTagVisible(false);
        assertEquals(View.GONE, view.findViewById(R.id.productDiscountTagImageView).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.discountTagTextView).getVisibility());
        assertEquals(View.VISIBLE, view.getProductImageView().getVisibility());

        view.setDiscountTagVisible(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.productDiscountTagImageView).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.discountTagTextView).getVisibility());
    }
}
