/*
 * Shows a country picker anchored to the bottom of the screen without dimming what is behind it.
 * It builds CountryInfo entries from a string resource, using libphonenumber to turn each region
 * code into a dial code, feeds them to an indexable list, and wires a search box to a search
 * fragment that starts hidden. The dial_prefix extra it was launched with marks the matching entry
 * as tagged. Picking an entry, or backing out with the search hidden, sets a result carrying
 * country_name and dial_prefix; back with the search visible only hides the search.
 */
package com.renreren.login.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.renreren.common.ui.indexablerv.IndexableLayout
import com.renreren.support.ui.BaseLocalizedActivity
import com.beeasy.renreren.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.ui.component.search.PSearchView

class LoginAreaCodeActivity: BaseLocalizedActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }


    /**
     * -1 means no selection; libphonenumber returns 0, not -1, for an unknown region, so -1 never
     * tags an entry.
     */
    var dialPrefix: Int = -1

    var countryList: ArrayList<CountryInfo>? = null
    var searchFragment: CountrySearchFragment? = null
    var searchView: PSearchView? = null


    override fun initViews() {

        //disable default title.
        setTitleBarVisible(false)

        intent.extras?.let {

            dialPrefix = it.getInt("dial_prefix", -1)

        }

        // Gravity.BOTTOM, a transparent window background and a zero dim amount make the activity
        // sit at the bottom of the screen without darkening the content under it.
        val wlp: WindowManager.LayoutParams = window.attributes
        wlp.gravity = Gravity.BOTTOM
        window.attributes = wlp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0f)

        searchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as CountrySearchFragment?


        val indexableLayout: IndexableLayout = findViewById(R.id.indexableLayout)


        findViewById<View>(R.id.country_close_btn).setOnClickListener { onBackPressed() }

        searchView = findViewById(R.id.searchview)

        indexableLayout.setLayoutManager(GridLayoutManager(this, 1))
        indexableLayout.setCompareMode(1)
        val adapter = CountryListAdapter(this)
        indexableLayout.setAdapter(adapter)

        val countryList = ArrayList<CountryInfo>()

        val countryCodeList = resources.getStringArray(R.array.com_ixtefen_beepay_countries)
        for (country in countryCodeList) {
            // Each entry is "regionCode:name".
            val parts = country.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Example: the entry "SG:Singapore" gives parts [SG, Singapore] and dial code 65, and
            // tagged is true only when dialPrefix is 65. A lookup that throws is logged and that
            // entry is skipped.
            val countryCode = parts[0]
            val name = parts[1]
            try {
                val code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode)
                countryList.add(CountryInfo(name, code, code == dialPrefix))
            }catch (e: Exception){
                SdkUtil.getSdkLogger().e("LoginAreaCodeActivity", "initData, countryCode:$countryCode, name:$name failed", e)
            }

        }

        // The list is stored on the field only after the loop, for findSelectedCountry to search.
        this.countryList = countryList

        // finish, not onBackPressed: that would set the previously selected country as the result
        // again.
        adapter.onItemClickListener = { _, country ->
            run {
                returnSelectedCountry(country)
                finish()
            }
        }
        adapter.dataSetListener = CallbackDispatcher3(this, 12)

        adapter.items = countryList
        adapter.dataSetObservable.notifyDataChanged()

        // The overlay is built only when the layout has none: a centred 70dp square TextView with
        // white 40sp text, added invisible.
        if (indexableLayout.centerOverlay == null) {
            val overlay = TextView(indexableLayout.context)
            indexableLayout.centerOverlay = overlay
            overlay.setBackgroundResource(R.drawable.indexable_bg_center_overlay)
            overlay.setTextColor(Color.WHITE)
            overlay.textSize = 40f
            overlay.gravity = Gravity.CENTER
            val size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 70f, indexableLayout.resources.displayMetrics
            ).toInt()
            val params = FrameLayout.LayoutParams(size, size)
            params.gravity = Gravity.CENTER
            overlay.layoutParams = params
            overlay.visibility = View.INVISIBLE
            indexableLayout.addView(overlay)
        }
        indexableLayout.floatingOverlay = null

        // The numbers tell the adapter which listener was set.
        adapter.onContentClickListener = { _, country ->
            returnSelectedCountry(country)
            finish()
        }
        adapter.dataSetObservable.notifyListenerChanged(2)
        adapter.onTitleClickListener = { _, _ -> }
        adapter.dataSetObservable.notifyListenerChanged(1)


        // The search fragment starts hidden so the full list shows; CountryQueryWatcher shows it
        // again once the query is non-blank.
        supportFragmentManager
            .beginTransaction()
            .hide(searchFragment!!)
            .commit()

        searchView!!.setInputTextChangedListener(CountryQueryWatcher(this))

    }

    /**
     * Returns the first tagged entry. When no entry is tagged, as with dialPrefix -1 or a prefix
     * not in the list, it returns a CountryInfo built from dialPrefix alone.
     */
    fun findSelectedCountry(): CountryInfo {
        return countryList!!.find { it.tagged } ?: CountryInfo(dialPrefix)
    }

    /**
     * Only logs and sets the result intent and does not finish, so each caller finishes or calls
     * super.onBackPressed itself. The dial_prefix key matches the launch extra.
     */
    fun returnSelectedCountry(info: CountryInfo) {

        SdkUtil.logInfoService(
            "LoginAreaCodeNewActivity",
            String.format("phone code %s %s", info.name, info.code)
        )

        val intent = Intent()
        intent.putExtra("country_name", info.name)
        intent.putExtra("dial_prefix", info.code)
        setResult(RESULT_OK, intent)

    }

    /**
     * Back works in two steps while searching: the first press only hides the search fragment, and
     * the next returns the tagged country, or the dialPrefix fallback, and closes.
     */
    override fun onBackPressed() {
        when {
            !searchFragment!!.isHidden ->
                supportFragmentManager.beginTransaction().hide(searchFragment!!).commit()

            else -> {
                returnSelectedCountry(findSelectedCountry())
                super.onBackPressed()
            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.p_activity_pick_country
    }

    override fun getPageName(): String {
        return "select_country_page"
    }


    override fun getPageExtra(): String {
        return "login"
    }




}
