package com.dalveren.phoenix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The sync adapter's content authority is served by a provider that holds no data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SyncAccountProviderTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void syncAuthorityAnswersWithNoData() {
        String authority = RuntimeEnvironment.getApplication().getString(com.beeasy.renreren.R.string.content_authority);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://" + authority + "/accounts");

        assertEquals(SyncAccountProvider.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider(authority, 0).name);
        assertNull(resolver.query(uri, null, null, null, null));
        assertEquals(0, resolver.delete(uri, null, null));
        assertNull(resolver.getType(uri));
    }
}
