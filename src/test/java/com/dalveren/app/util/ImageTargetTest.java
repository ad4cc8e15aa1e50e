package com.dalveren.app.util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;

import com.ixtefen.android.uikit.image.touch.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageTargetTest {

    @Test
    public void theLoadedImageIsShownInTheZoomablePage() {
        TouchImageView page = new TouchImageView(RuntimeEnvironment.getApplication());
        ColorDrawable image = new ColorDrawable(0xFF00FF00);

        new ImageTarget(page).onResourceReady(image);

        assertSame(image, page.imageView.getDrawable());
    }

    @Test
    public void anAnimatedImageIsStartedBeforeItIsShown() {
        TouchImageView page = new TouchImageView(RuntimeEnvironment.getApplication());
        AnimatedImage animation = new AnimatedImage();

        new ImageTarget(page).onResourceReady(animation);

        assertTrue(animation.started);
        assertSame(animation, page.imageView.getDrawable());
    }

    private static final class AnimatedImage extends ColorDrawable implements Animatable {
        boolean started;

        @Override
        public void start() {
            started = true;
        }

        @Override
        public void stop() {
        }

        @Override
        public boolean isRunning() {
            return started;
        }
    }
}
