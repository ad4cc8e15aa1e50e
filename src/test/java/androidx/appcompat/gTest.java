package androidx.appcompat;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.beeasy.renreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class gTest {

    @Test
    public void readsTheAppsStringsAndScreenSize() {
        assertEquals("Copied", g.S(R.string.sp_copy_text_done));
        Resources resources = androidx.cardview.AppHolder.getApplication().getResources();
        assertEquals(resources.getDisplayMetrics().widthPixels, g.y());
        assertEquals(resources.getDisplayMetrics().heightPixels, g.x());
    }
}
