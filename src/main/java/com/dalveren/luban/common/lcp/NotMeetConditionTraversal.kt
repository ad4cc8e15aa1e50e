/*
 * Takes the same view, offsets and bounds as MeetConditionTraversal, but for every view, groups
 * included, hands the collections straight to ViewTraversalHelper.findViewInfo, with no clipping,
 * opacity check or row detection here.
 */
package com.dalveren.luban.common.lcp

import android.app.Activity
import android.view.View

internal class NotMeetConditionTraversal(
    val activity: Activity,
    val view: View,
    val offsetX: Float,
    val offsetY: Float,
    val boundLeft: Int,
    val boundTop: Int,
    val boundWidth: Int,
    val boundHeight: Int
) : (List<MeetConditionCollection>) -> ViewInfo? {
    override fun invoke(notMeetConditionCollections: List<MeetConditionCollection>): ViewInfo? {
        return ViewTraversalHelper.findViewInfo(
            activity, view, offsetX, offsetY, boundLeft, boundTop, boundWidth, boundHeight, notMeetConditionCollections
        )
    }
}
