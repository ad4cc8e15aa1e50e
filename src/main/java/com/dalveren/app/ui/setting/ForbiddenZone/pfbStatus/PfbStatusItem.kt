/*
 * One status row; message identifies it, and status is mutable so it can be updated in place.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import com.ixtefen.reactpush.util.SyncStatus

data class PfbStatusItem(val message: String, var status: SyncStatus) {
    override fun toString(): String {
        return "PFBStatus(message=$message, status=$status)"
    }
}
