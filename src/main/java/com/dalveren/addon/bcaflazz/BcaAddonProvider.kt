package com.dalveren.addon.bcaflazz

import com.dalveren.addon.bcaflazz.proto.BcaOperation

/**
 * Runs BCA Flazz card operations for the web bridges. Each operation carries its own callback,
 * which receives the BcaFlazzResponse once the card (or the failure) has answered.
 */
interface BcaAddonProvider {
    fun execute(operation: BcaOperation<*, *>)
}
