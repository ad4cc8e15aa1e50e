package com.dalveren.addon.digitalsignature.impl

import com.dalveren.addon.digitalsignature.DigitalSignatureAddon

/**
 * The digital signature add-on that the app component builds, over the SPSSDK wrapper.
 */
class DigitalSignatureImpl : DigitalSignatureAddon(DigitalSignatureProviderImpl())
