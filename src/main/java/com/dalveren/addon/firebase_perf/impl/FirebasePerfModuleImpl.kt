/*
 * Gives the module a factory whose createProvider builds a new FirebasePerfProviderImpl on each
 * call and does not use the context.
 */
package com.dalveren.addon.firebase_perf.impl

import android.content.Context
import com.dalveren.addon.firebase_perf.FirebasePerfModule
import com.dalveren.addon.firebase_perf.FirebasePerfProvider

class FirebasePerfModuleImpl : FirebasePerfModule(object : FirebasePerfProvider.ProviderFactory {
  override fun createProvider(context: Context): FirebasePerfProvider {
    return FirebasePerfProviderImpl()
  }
})
