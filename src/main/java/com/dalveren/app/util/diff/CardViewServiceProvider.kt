/*
 * Builds a new CardViewServiceImpl on each invoke call, reached through the shared instance field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.CardViewServiceImpl

class CardViewServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = CardViewServiceProvider()
    }


    override fun invoke(): Any {
        return CardViewServiceImpl()
    }
}
