/*
 * Watches the country search box: non-blank text shows the search fragment and blank text hides
 * it, then the lowercased keyword is either stored on the fragment while its list view is still
 * null, or run through a CountryFilter over the fragment's adapter.
 */
package com.renreren.login.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import java.util.Locale

class CountryQueryWatcher(val activity: LoginAreaCodeActivity): TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(ch: CharSequence?, p1: Int, p2: Int, p3: Int) {
        val keyword = ch?.toString() ?: ""

        // Trimming with it <= ' ' also drops tabs and other control characters, so whitespace-only
        // input counts as blank for showing or hiding the fragment.
        if (keyword.trim { it <= ' ' }.isNotEmpty()) {
            // Checking isHidden first means a transaction is committed only when visibility
            // actually changes, not on every keystroke.
            if (activity.searchFragment!!.isHidden) {
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.show(activity.searchFragment!!)
                transaction.commit()
            }
        } else {
            if (!activity.searchFragment!!.isHidden) {
                activity.supportFragmentManager.beginTransaction()
                    .hide(activity.searchFragment!!)
                    .commit()
            }
        }

        val fragment = activity.searchFragment!!
        // Without a list the keyword is stored, otherwise the list is filtered.
        if (fragment.recyclerView == null) {
            fragment.keyword = keyword.lowercase(Locale.getDefault())
        } else if (!TextUtils.isEmpty(keyword)) {
            CountryFilter(fragment.adapter).filter(keyword.lowercase(Locale.getDefault()))
        }
    }

    override fun afterTextChanged(p0: Editable?) {
    }

}
