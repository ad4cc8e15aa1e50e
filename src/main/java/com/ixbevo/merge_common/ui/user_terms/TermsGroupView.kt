/*
 * Builds the view for one terms group. It inflates the layout, sets the checkbox's visibility and
 * default state, and records an initial consent status. It then renders the checkbox text, turning
 * each bracketed segment into a coloured, clickable link. Link targets come from checkboxTextLinks
 * in order, and each TermsSpan reports clicks through termsClickListener. Checkbox changes go
 * through TermsCheckedListener to checkedListener. With a null group nothing is inflated and the
 * view stays empty.
 */
package com.ixbevo.merge_common.ui.user_terms

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.g
import com.beeasy.renreren.R
import com.dalveren.ui.component.selection.PCheckBox
import com.ixbevo.merge_common.ui.user_terms.bean.UserTermGroupLocal

class TermsGroupView(context: Context, group: UserTermGroupLocal?) : LinearLayout(context) {
    @JvmField
    var termsClickListener: TermsClickListener? = null
    @JvmField
    var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    init {
        if (group != null) {
            LayoutInflater.from(context).inflate(R.layout.layout_user_term_group, this)
            // 设置 UI
            val checkBox: PCheckBox = findViewById(R.id.checkbox)
            checkBox.setVisibility(if (group.isShowCheckbox) View.VISIBLE else View.GONE)
            checkBox.setChecked(group.isDefaultChecked)
            // 设置默认状态
            if (!checkBox.isChecked() && checkBox.getVisibility() != View.GONE) {
                UserTermsManager.saveRecord(
                    group.groupId, group.latestVersion, 2
                )
            } else {
                UserTermsManager.saveRecord(
                    group.groupId, group.latestVersion, 1
                )
            }
            // setChecked is called before this listener is attached, so the default state fires no
            // callback; its record is saved explicitly above instead.
            checkBox.setOnCheckedChangeListener(TermsCheckedListener(group, this))
            val termsText: TextView = findViewById(R.id.text)
            val text = group.checkboxText
            val links = group.checkboxTextLinks
            val tags: MutableList<String> = ArrayList()
            val result = StringBuilder()
            var linkStart = -1
            // The text must not be null. Brackets are dropped from the shown text, but the
            // characters inside them are kept, and each closed pair adds its inner text as a tag.
            // For example, "Agree [Terms] and [Privacy]" yields "Agree Terms and Privacy" with the
            // tags Terms and Privacy.
            for (i in text!!.indices) {
                val char = text[i]
                if ('[' == char) {
                    linkStart = i
                } else {
                    if (']' == char) {
                        tags.add(text.substring(linkStart + 1, i))
                    } else {
                        result.append(char)
                    }
                }
            }
            val value = result.toString()
            val spannable = SpannableString(value)
            var start = 0
            for (i in tags.indices) {
                // The search starts after the previous match, so repeated words map to successive
                // occurrences. For example, Terms is found at 6, which moves start to 11 before
                // Privacy is searched.
                val found = value.indexOf(tags[i], start)
                // A tag that is not found gets no span, but tag i is still paired only with
                // links[i].
                if (found >= 0) {
                    start = found + tags[i].length
                    spannable.setSpan(
                        ForegroundColorSpan(g.j(R.color.text_link)),
                        found,
                        start,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        TermsSpan(this@TermsGroupView, links!![i]),
                        found,
                        start,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            termsText.text = spannable
            termsText.isSaveEnabled = false
            // A LinkMovementMethod is needed for taps to reach the ClickableSpan.
            termsText.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight keeps a tapped link from being painted with a selection
            // colour.
            termsText.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * TermsCheckedListener and TermsSpan read the stored listeners at event time, so the listeners
     * can be set after construction.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedListener = listener
    }

    fun setOnTermsClickListener(listener: TermsClickListener) {
        termsClickListener = listener
    }

    interface TermsClickListener {
        fun onClick()
    }
}
