package com.dalveren.dalnezo.auth.password.ui.forgetpp

import androidx.lifecycle.Observer
import com.dalveren.dalnezo.auth.password.model.bean.KycFieldsBean
import com.dalveren.dalnezo.auth.password.ui.adapter.KycFieldsAdapter

/** Shows the KYC fields in the screen's list (none for null) and updates the Next button. */
class KycFieldsObserver(private val fragment: VerifyKycFragment) : Observer<List<KycFieldsBean>?> {
    override fun onChanged(value: List<KycFieldsBean>?) {
        val adapter = fragment.adapter
        adapter.items = value?.toMutableList() ?: ArrayList()
        adapter.notifyDataSetChanged()
        KycFieldsAdapter.updateSubmitState(adapter)
    }
}
