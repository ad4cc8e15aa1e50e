package com.renreren.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.beeasy.renreren.R;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginAreaCodeActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private LoginAreaCodeActivity open(int dialPrefix) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAreaCodeActivity.class)
                .putExtra("dial_prefix", dialPrefix);
        return Robolectric.buildActivity(LoginAreaCodeActivity.class, intent).setup().get();
    }

    @Test
    public void backReturnsTheCountryOfThePrefixItWasOpenedWith() {
        LoginAreaCodeActivity activity = open(84);

        assertEquals(activity.getResources().getStringArray(R.array.com_ixtefen_beepay_countries).length, activity.getCountryList().size());
        assertTrue(activity.getSearchFragment().isHidden());
        activity.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Vietnam", shadowOf(activity).getResultIntent().getStringExtra("country_name"));
        assertEquals(84, shadowOf(activity).getResultIntent().getIntExtra("dial_prefix", -1));
    }

    @Test
    public void searchShowsTheMatchingCountriesAndATapReturnsOne() {
        LoginAreaCodeActivity activity = open(-1);

        activity.getSearchView().inputEt.setText("Mal");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CountrySearchFragment fragment = activity.getSearchFragment();
        assertFalse(fragment.isHidden());
        assertEquals(1, fragment.adapter.getItemCount());
        fragment.recyclerView.measure(1080, 1920);
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        fragment.recyclerView.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("Malaysia", shadowOf(activity).getResultIntent().getStringExtra("country_name"));
        assertEquals(60, shadowOf(activity).getResultIntent().getIntExtra("dial_prefix", -1));
    }

    @Test
    public void aTapOnARowOfTheOldListWhileTheSearchRefreshesIsIgnored() {
        LoginAreaCodeActivity activity = open(-1);
        activity.getSearchView().inputEt.setText("Mal");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CountrySearchFragment fragment = activity.getSearchFragment();
        fragment.recyclerView.measure(1080, 1920);
        fragment.recyclerView.layout(0, 0, 1080, 1920);
        android.view.View row = fragment.recyclerView.getChildAt(0);

        // The tap lands after the search has published its new list and before the list is laid out again.
        activity.getSearchView().inputEt.setText("Malay");
        org.robolectric.shadows.ShadowLooper main = shadowOf(android.os.Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 10_000; !fragment.recyclerView.hasPendingAdapterUpdates() && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) Thread.yield(); else main.runOneTask();
        }
        assertTrue(fragment.recyclerView.hasPendingAdapterUpdates());
        row.performClick();

        assertFalse(activity.isFinishing());
    }
}
