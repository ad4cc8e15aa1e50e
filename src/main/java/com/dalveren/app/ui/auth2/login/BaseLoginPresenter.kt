package com.dalveren.app.ui.auth2.login

import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappEntryHelper
import com.dalveren.app.ui.base.BasePresenter

abstract class BaseLoginPresenter<V : BaseLoginView> : BasePresenter<V>() {
    @JvmField
    val eventRegistrar = LoginEventRegistrar(this)

    /**
     * Resolved once, on first access. Throws IllegalAccessException if no view is attached then,
     * and keeps that first view afterwards.
     */
    val view: V by lazy {
        mView ?: throw IllegalAccessException()
    }

    final override fun initView() {
        // Only resolves the view's context and touches the WhatsApp entry helper
        view.context
        WhatsappEntryHelper.INSTANCE
    }
}
