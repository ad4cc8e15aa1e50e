/*
 * Dispatches a view click to one of two captured actions chosen by kind. Kind 0 returns the tapped
 * country row's name and dial prefix to the hosting activity and finishes it. Any other kind
 * reports a click with an ErrorDetail to a LivenessCheckCore and finishes it. The target and extra
 * fields are stored untyped and cast in onClick, so they must be the types that kind expects.
 */
package com.renreren.login.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.beeasy.renreren.R
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.common.util.ResourceUtil
import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckCore
import com.ixbevo.basesdk.api.livenesscheck.ErrorDetail

class ActionClickListener : View.OnClickListener {
    // Selects which captured action this listener performs.
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?
    @JvmField
    val extra: Any?

    constructor(target: Any?, extra: Any?, kind: Int) {
        this.target = target
        this.extra = extra
        this.kind = kind
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = target!! as CountrySearchFragment.CountryAdapter
                val holder = extra!! as CountrySearchFragment.CountryAdapter.CountryViewHolder
                // The position is read at click time, so the row picked matches the current list.
                // An unbound holder returns -1, and that click is ignored.
                val position = holder.adapterPosition
                if (position == -1) return
                // The holder position indexes filteredItems, so it only matches when the adapter
                // binds its rows from that same list.
                val info = adapter.filteredItems[position] as CountryInfo
                SdkUtil.logInfoService(
                    "PickCountryActivity",
                    java.lang.String.format(
                        "phone code %s %s",
                        info.name,
                        info.code
                    )
                )
                adapter.fragment.activity?.apply {
                    val intent = Intent().apply {
                        putExtra("country_name", info.name)
                        putExtra("dial_prefix", info.code)
                    }
                    // Setting the result before finish means the caller receives country_name and
                    // dial_prefix when this activity closes.
                    setResult(Activity.RESULT_OK, intent)
                }
                adapter.fragment.activity!!.finish()
            }
            else -> {
                val liveness = target!! as LivenessCheckCore
                val message = extra!! as String
                // The message fills both the first and third ErrorDetail arguments, with the
                // localized OK button label between them.
                val detail = ErrorDetail(
                    message,
                    ResourceUtil.getString(R.string.spp_merge_kyc_lc_liveness_check_ok_button),
                    message
                )
                liveness.reportEvent("click", detail)
                liveness.finish()
            }
        }
    }
}
