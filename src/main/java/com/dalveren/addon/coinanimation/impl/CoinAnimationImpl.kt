/*
 * Wraps the given formatter in a CoinAnimationFormatter and hands that to CoinAnimationBase.
 */
package com.dalveren.addon.coinanimation.impl

import com.google.android.exoplayer2.z
import com.dalveren.addon.coinanimation.CoinAnimationBase

class CoinAnimationImpl(formatter: z) :
    CoinAnimationBase(CoinAnimationFormatter(formatter))
