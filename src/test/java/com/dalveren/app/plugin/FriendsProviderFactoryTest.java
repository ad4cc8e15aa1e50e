package com.dalveren.app.plugin;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dalveren.base.BaseProvider;
import com.dalveren.friends.bizcommon.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsProviderFactoryTest {

    @Test
    public void eachCallBuildsAProviderWhoseStartHandsTheAppToTheFeature() {
        BaseProvider provider = FriendsProviderFactory.INSTANCE.invoke();
        assertNotSame(provider, FriendsProviderFactory.INSTANCE.invoke());

        Application app = RuntimeEnvironment.getApplication();
        provider.init(app, null);
        assertSame(app, ContextHolder.INSTANCE.getContext());
    }
}
