package com.dalveren.app.ui.setting.ForbiddenZone.aptlog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.beeasy.renreren.R

/**
 * The share-log screen built in code: onFinishInflate (called by hand by AptLogActivity) lays out
 * the file list once and wires it.
 */
@SuppressLint("ViewConstructor")
class AptLogScreen(context: Context) : AptLogView(context) {

    private var inflated = false

    public override fun onFinishInflate() {
        if (!inflated) {
            inflated = true
            orientation = VERTICAL
            View.inflate(context, R.layout.apt_log_view, this)
            setupRecyclerView()
        }
        super.onFinishInflate()
    }
}
