package com.dalveren.addon.installedchecker.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dalveren.addon.installedchecker.PackageChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstalledCheckerImplTest {

    @Test
    public void answersWhetherThePackageManagerKnowsThePackage() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.wallet";
        shadowOf(context.getPackageManager()).installPackage(other);

        PackageChecker checker = new InstalledCheckerImpl().checker;
        assertTrue(checker.isInstalled(context, "com.example.wallet"));
        assertFalse(checker.isInstalled(context, "com.example.absent"));
    }
}
