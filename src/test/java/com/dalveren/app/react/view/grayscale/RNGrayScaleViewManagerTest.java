package com.dalveren.app.react.view.grayscale;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The grayscale view draws a red child grey. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RNGrayScaleViewManagerTest {
    @Test
    public void itsChildrenAreDrawnGrey() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        GrayScaleView view = new RNGrayScaleViewManager().createViewInstance(new ThemedReactContext(context, context));
        View child = new View(context);
        child.setBackgroundColor(Color.RED);
        view.addView(child);
        view.layout(0, 0, 10, 10);
        child.layout(0, 0, 10, 10);

        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int pixel = bitmap.getPixel(5, 5);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertEquals(54, Color.red(pixel), 2);
    }
}
