package com.dalveren.app.react.view.grayscale;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grayscale view draws its children through a layer whose filter turns red grey. */
@RunWith(RobolectricTestRunner.class)
public class RNGrayScaleViewManagerTest {
    @Test
    public void itsChildrenAreDrawnGrey() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        GrayScaleView view = new RNGrayScaleViewManager().createViewInstance(new ThemedReactContext(context, context));
        view.addView(new View(context));
        view.layout(0, 0, 10, 10);

        Paint[] layerPaint = new Paint[1];
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public int saveLayer(RectF bounds, Paint paint) {
                layerPaint[0] = paint;
                return super.saveLayer(bounds, paint);
            }
        };
        view.draw(canvas);

        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) layerPaint[0].getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        // Pure red (1, 0, 0) comes out as the first column: equal red, green and blue.
        assertEquals(m[0], m[5], 1e-4);
        assertEquals(m[0], m[10], 1e-4);
        assertEquals(0.213f, m[0], 1e-3);
    }
}
