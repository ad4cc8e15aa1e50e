package com.dalveren.app.data.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.core.mmkvimpl.PreferencesKeyValueStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginStoreTest {

    private LoginStore open() {
        Context context = RuntimeEnvironment.getApplication();
        return new LoginStore(new PreferencesKeyValueStore(
                context.getSharedPreferences("loginStore", Context.MODE_PRIVATE)));
    }

    @Test
    public void aStoredUserReadsLoggedInUntilTheLoginIsCleared() {
        assertFalse(open().isLoggedIn());

        UserInfo user = new UserInfo();
        user.setUserId(42L);
        open().setUserInfo(user);
        assertTrue(open().isLoggedIn());

        // Clearing a login (the safe-mode action) writes an empty UserInfo.
        open().setUserInfo(new UserInfo());
        assertFalse(open().isLoggedIn());
    }
}
