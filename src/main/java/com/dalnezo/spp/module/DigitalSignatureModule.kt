/*
 * Reports the channel name given by the signer of a DigitalSignatureImpl, which is created only
 * when first needed.
 */
package com.dalnezo.spp.module

import android.content.Context
import com.dalveren.addon.digitalsignature.impl.DigitalSignatureImpl
import com.ixbevo.basesdk.module.ChannelProvider

internal object DigitalSignatureModule : ChannelProvider {

    /**
     * Created on the first getChannelName call and reused for all later calls.
     */
    @JvmStatic
    private val signatureServiceLazy: Lazy<DigitalSignatureImpl> = lazy { DigitalSignatureImpl() }

    override fun getChannelName(context: Context): String {
        return signatureServiceLazy.value.getSigner().getChannelName(context)
    }
}
