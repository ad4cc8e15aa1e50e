/*
 * Builds and shows two fixed popups with CommonDialog, one for a banned account and one for a
 * network error. Each uses title, message and banner resources and hands the caller's listeners
 * straight to the buttons. Each calls create() only after every builder property is set.
 */
package com.ixbevo.merge_common.utils

import android.content.Context
import android.content.DialogInterface

import com.ixbevo.merge_common.dialog.CommonDialog
import com.ixbevo.merge_common.ext.getPopupWidthPx

object ErrorDialogs {

    /** 账号封禁弹窗：2 个按钮 */
    fun showAccountBannedDialog(
        context: Context,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener
    ) {
        // Both banner width and banner height take this value, so the banner is a square as wide
        // as the popup.
        val width = context.getPopupWidthPx()
        val dialog = CommonDialog.Builder(context).apply {
            layoutType = 0
            title = androidx.appcompat.g.S(com.beeasy.renreren.R.string.spp_login_error_popup_title_spp_account_banned)
            message = androidx.appcompat.g.S(com.beeasy.renreren.R.string.spp_login_error_popup_text_spp_account_banned)
            bannerRes = com.beeasy.renreren.R.drawable.spp_user_banned_banner
            bannerWidth = width
            bannerHeight = width
            positiveText = androidx.appcompat.g.S(com.beeasy.renreren.R.string.spp_login_error_popup_button_contact_cs)
            this.positiveListener = positiveListener
            negativeText = androidx.appcompat.g.S(com.beeasy.renreren.R.string.spp_login_error_popup_button_ok)
            this.negativeListener = negativeListener
            // Cancelable is turned off here, so the caller's button listeners are the only
            // handlers this builder is given.
            cancelable = false
        }.create()
        // create() can return null, and then nothing is shown.
        dialog?.show()
    }

    /** 网络异常 Dialog，仅一个 OK 按钮 */
    fun showNetworkErrorDialog(
        context: Context,
        positiveListener: DialogInterface.OnClickListener
    ) {
        val width = context.getPopupWidthPx()
        // Unlike the banned-account dialog, no negative text or listener is set.
        val dialog = CommonDialog.Builder(context).apply {
            layoutType = 0
            title = androidx.appcompat.g.S(com.beeasy.renreren.R.string.spp_network_error)
            message = androidx.appcompat.g.S(com.beeasy.renreren.R.string.spp_network_error_content)
            bannerRes = com.beeasy.renreren.R.drawable.spp_network_error
            bannerWidth = width
            bannerHeight = width
            positiveText = androidx.appcompat.g.S(com.beeasy.renreren.R.string.spp_login_error_popup_button_ok)
            this.positiveListener = positiveListener
            cancelable = false
        }.create()
        dialog?.show()
    }
}
