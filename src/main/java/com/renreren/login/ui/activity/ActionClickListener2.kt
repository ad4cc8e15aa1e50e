/*
 * Handles clicks for four kinds of host, chosen by kind, with host cast to the type that kind
 * expects. Kind 0 asks a THVNLinkShopeeActivity user to confirm creating a new account, and its
 * positive button hands off to LoginDialogClickListener2 type 0, which starts the OTP login. Kind
 * 1 returns the picked map location to the calling activity as JSON and then closes the picker.
 * Kind 2 dismisses a password dialog, and every other kind focuses a PInput and shows the
 * keyboard.
 */
package com.renreren.login.ui.activity

import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.beeasy.renreren.R
import com.dalveren.app.ui.maps.HmsMapLocationSelectView
import com.dalveren.app.ui.maps.HmsMapLocationSelectView.HmsMapResponse
import com.dalveren.app.ui.maps.HmsMapLocationSelectView.HmsMapResponse.Data
import com.dalveren.app.web.WebRegister
import com.dalveren.dalnezo.auth.password.ui.verify.VerifyPasswordDialogFragment
import com.dalveren.ui.component.input.PInput
import com.ixbevo.merge_common.dialog.CommonDialog
import java.util.Locale

class ActionClickListener2(val host: Any, val kind: Int) : View.OnClickListener {
  public override fun onClick(v: View) {
    when (kind) {
      0 -> {
        val activity = host as THVNLinkShopeeActivity
        val builder = CommonDialog.Builder(activity)
        builder.cancelable = true
        builder.title = activity.getString(R.string.spp_login_authorize_with_sp_account_popup_title_create_new_account)
        builder.message = activity.getString(R.string.spp_login_authorize_with_sp_account_popup_content_create_new_account)
        builder.setPositiveButton(
          R.string.spp_login_authorize_with_sp_account_popup_button_create_new_account,
          LoginDialogClickListener2(activity, 0)
        )
        builder.setNegativeButton(
          R.string.spp_login_authorize_with_sp_account_popup_button_cancel,
          DismissDialogListener.DISMISS_LISTENER
        )
        val dialog = builder.create()
        dialog?.show()
      }
      1 -> {
        val hmsMapLocationSelectView = host as HmsMapLocationSelectView
        val locationInfo = hmsMapLocationSelectView.locationInfo
        // With no location or an empty address the click does nothing and the picker stays open.
        if (locationInfo == null ||
          TextUtils.isEmpty(locationInfo.address)
        ) {
          return
        }
        val intent = Intent()
        // The raw location goes back in serialized form under "location", next to the geocoded
        // JSON under "popData".
        intent.putExtra("location", hmsMapLocationSelectView.locationInfo.serialize())
        var data: Data? = null
        if (Geocoder.isPresent()) {
          val geocoder = Geocoder(hmsMapLocationSelectView.context, Locale.getDefault())
          try {
            val locationInfo = hmsMapLocationSelectView.locationInfo
            // Up to 10 addresses are requested for the stored coordinates, but only the first is
            // used; any exception from the geocoder is swallowed and leaves data null, so the
            // fallback below applies.
            val addrList = geocoder.getFromLocation(locationInfo.latitude.toDouble(), locationInfo.longitude.toDouble(), 10)
            if (addrList != null && addrList.size > 0) {
              val address = addrList[0]
              data = Data()
              val address_ = StringBuilder()
              var i = 0
              // Address lines are read from index 0 until the first null and joined with spaces,
              // e.g. "1 Main St,Springfield" and "USA" become "1 Main St,Springfield USA ".
              while (address.getAddressLine(i) != null) {
                address_.append(address.getAddressLine(i))
                i++
                address_.append(" ")
              }
              // Trimming drops the trailing space, and the two replacements give a comma one
              // following space: "1 Main St,Springfield USA" becomes "1 Main St, Springfield USA",
              // and "A, B" goes to "A,B" and back to "A, B".
              data.formattedAddress = address_.toString().trim { it <= ' ' }.replace(", ", ",").replace(",", ", ")
              data.streetNumber = address.featureName
              data.streetName = address.subLocality
              data.locality = address.locality
              data.country = address.countryName
              data.postalCode = address.postalCode
              data.region = Data.Region()
              data.region.latitude = hmsMapLocationSelectView.locationInfo.latitude.toDouble()
              data.region.longitude = hmsMapLocationSelectView.locationInfo.longitude.toDouble()
            }
          } catch (var10: Exception) {
          }
        }
        // Without a geocoder result only the stored address and position are returned
        if (data == null) {
          data = Data()
          data.formattedAddress = hmsMapLocationSelectView.locationInfo.address
          data.region = Data.Region()
          data.region.latitude = hmsMapLocationSelectView.locationInfo.latitude.toDouble()
          data.region.longitude = hmsMapLocationSelectView.locationInfo.longitude.toDouble()
        }
        val hmsMapResponse = HmsMapResponse()
        // The address data is first encoded to a JSON string and stored in data, so the popData
        // extra is JSON whose data field is itself a JSON string.
        hmsMapResponse.data = WebRegister.gson.toJson(data)
        intent.putExtra("popData", WebRegister.gson.toJson(hmsMapResponse))
        // -1 is Activity.RESULT_OK, so the caller receives the intent as a success before the
        // picker finishes.
        hmsMapLocationSelectView.activity.setResult(-1, intent)
        hmsMapLocationSelectView.finishActivity()
      }
      2 -> {
        val host = host as VerifyPasswordDialogFragment
        host.dismiss()
      }
      else -> {
        val host = host as PInput
        // The edit text is made focusable first because requestFocus does not move focus to a view
        // that cannot take it.
        host.inputEt.isFocusable = true
        host.inputEt.isFocusableInTouchMode = true
        host.inputEt.requestFocus()
        // Puts the caret after the existing text so typing appends.
        host.inputEt.setSelection(host.inputEt.text.length)
        val imm = host.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(host.inputEt, 0)
      }
    }
  }
}
