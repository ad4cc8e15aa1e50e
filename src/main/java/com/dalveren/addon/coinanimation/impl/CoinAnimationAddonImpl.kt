package com.dalveren.addon.coinanimation.impl

import com.dalveren.addon.coinanimation.CoinAnimationAddon
import com.google.android.exoplayer2.z

/**
 * The coin animation add-on over [CoinAnimationImpl], which formats the coin counts with [formatter].
 */
class CoinAnimationAddonImpl(formatter: z) : CoinAnimationAddon(CoinAnimationImpl(formatter))
