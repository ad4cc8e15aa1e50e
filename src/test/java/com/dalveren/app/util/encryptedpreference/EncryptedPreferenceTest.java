package com.dalveren.app.util.encryptedpreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferenceTest {

    @Test
    public void anUnsetKeyReadsAsTheDefaultJson() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("encryptedPreferenceTest", Context.MODE_PRIVATE);
        EncryptedPreference<List<String>> pref = new EncryptedPreference<>(
                preferences, "names", "[]", new TypeToken<List<String>>() {});

        assertTrue(pref.get().isEmpty());
        assertEquals(0, preferences.getAll().size());
    }
}
