/*
 * Renders an observed list of anti-scam app entries into the binding's app-name text, one name per
 * line, with a dot span the activity adds at the start of each line. The same object also serves
 * as a listener event that calls E0 on a b_2 listener. A null list leaves the text unchanged.
 */
package com.google.android.exoplayer2.analytics

import android.text.SpannableString
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.util.ListenerSet
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.dalnezo.auth.databinding.AntiScamBinding
import com.dalveren.dalnezo.auth.shpssdk.AntiAppInfo
import com.dalveren.dalnezo.auth.shpssdk.ui.AntiScamActivity
import java.util.ArrayList

class z(
    val binding: Any?,
    val activity: Any?
) : ListenerSet.Event<Any>,
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        (binding as AntiScamBinding).let { binding ->
            (activity as AntiScamActivity).let { activity ->
                val asList = value as List<*>?
                try {
                    if (null != asList) {
                        var intention = ""
                        val tagList: MutableList<Int> =
                            ArrayList()
                        // Each entry's start offset is recorded before its text is appended, so
                        // names A and Bc give the text "  A\n  Bc" with offsets 0 and 4; no
                        // newline follows the last name.
                        for ((index, antiAppInfo) in asList.withIndex()) {
                            val info = antiAppInfo as AntiAppInfo
                            tagList.add(intention.length)
                            intention += "  " + info.name
                            if (index < asList.size - 1) {
                                intention += "\n"
                            }
                        }
                        val spanAble = SpannableString(intention)
                        for (tag in tagList) {
                            activity.addDotSpan(spanAble, tag)
                        }
                        binding.appNamesText.text = spanAble
                    }
                } catch (e: Exception) {
                    // A failure while building, such as an entry that is not an AntiAppInfo, is
                    // only logged, and the text is not set.
                    SdkUtil.logError(
                        "AntiScamActivity",
                        "parse spsExtType error: $e"
                    )
                }
            }
        }
    }

    override fun invoke(listener: Any) {
        (listener as b_2).E0()
    }
}
