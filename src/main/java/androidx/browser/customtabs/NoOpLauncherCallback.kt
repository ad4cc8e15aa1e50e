package androidx.browser.customtabs

import com.ixbevo.merge_common.services.PaymentLauncher

/**
 * Launcher callback of the link-with-Shopee authorize click. It captures nothing, so when the
 * Shopee app is missing and the user picks the other button, the link screen simply stays open.
 */
class NoOpLauncherCallback : PaymentLauncher.LauncherCallback {
    override fun onFinish() {
    }
}
