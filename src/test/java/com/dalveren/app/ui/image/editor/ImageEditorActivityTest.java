package com.dalveren.app.ui.image.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.imageeditor.filter.preset.PresetType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorActivityTest {

    private static PresetToolbar_ findPresets(View view) {
        if (view instanceof PresetToolbar_) {
            return (PresetToolbar_) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PresetToolbar_ found = findPresets(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theEditorShowsTheImageWithItsPresetsAndATapChoosesOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity_.class);
        intent.putExtra("imageUri", "file:///sdcard/DCIM/photo.jpg");
        ImageEditorActivity_ activity = Robolectric.buildActivity(ImageEditorActivity_.class, intent).setup().get();

        assertEquals("file:///sdcard/DCIM/photo.jpg", activity.imageUri);
        assertNotNull(activity.imageView);
        PresetToolbar_ presets = findPresets(activity.getWindow().getDecorView());
        assertEquals(PresetType.values().length, presets.presetViews.size());
        assertEquals(PresetType.NONE, presets.presets.get(0));
        assertTrue(presets.presetViews.get(0).isActivated());

        presets.presetViews.get(3).performClick();

        assertSame(PresetType.CHORALE, presets.selectedPreset);
        assertTrue(presets.presetViews.get(3).isActivated());
        assertFalse(presets.presetViews.get(0).isActivated());
    }

    @Test
    public void withoutAnImageTheEditorCloses() {
        ImageEditorActivity_ activity = Robolectric.buildActivity(ImageEditorActivity_.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
