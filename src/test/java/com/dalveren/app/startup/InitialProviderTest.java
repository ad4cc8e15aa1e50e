package com.dalveren.app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;

import com.dalveren.app.util.FacebookSettingsContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up facade creates the providers its meta-data names and hands their calls on. */
@RunWith(RobolectricTestRunner.class)
public class InitialProviderTest {

    @Test
    public void handsCallsToTheProviderOfTheAuthority() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // The Facebook settings provider answers 0; the facade's own answer for no provider is -1.
        assertEquals(0, resolver.delete(Uri.parse("content://com.beeasy.renreren.FacebookSettingsContentProvider/x"), null, null));
        assertEquals(-1, resolver.delete(Uri.parse("content://com.beeasy.renreren.InitialProvider/x"), null, null));
        assertTrue(InitialProvider.providersByName.get(FacebookSettingsContentProvider.class.getName()).getProvider()
                instanceof FacebookSettingsContentProvider);
    }
}
