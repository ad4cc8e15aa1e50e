package com.dalveren.app.ui.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.beeasy.renreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconImageViewTest {

    /** The tint comes from the tintColor attribute; without it the primary colour is used. */
    @Test
    public void tintColorFromAttributeElsePrimary() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintColor, "#FF00FF00").build();
        assertEquals(0xFF00FF00, new IconImageView_(context, attrs).tintColor);
        assertEquals(ContextCompat.getColor(context, R.color.primary),
                new IconImageView_(context, Robolectric.buildAttributeSet().build()).tintColor);
    }
}
