package com.dalveren.app.ui.actionbox2.view.head

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.g
import androidx.constraintlayout.widget.ConstraintLayout
import com.beeasy.renreren.R
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.ui.actionbox2.track.NotiBadgeTracker
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils
import com.dalveren.app.ui.home.HomeComponent
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.UiEventBus
import javax.inject.Inject

open class ActionBoxHeadView(context: Context) : ConstraintLayout(context),NotiFolderHeaderView {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var mNavigator: Navigator

    @Inject
    lateinit var mEventBus: UiEventBus

    @Inject
    lateinit var mActivity: Activity

    @JvmField
    val actionCategoryViewMap =
        LinkedHashMap<Int, FolderItemView>()
    @JvmField
    var unreadCount = DEFAULT_VALUE

    lateinit var nofiFolderGroup: LinearLayout
    lateinit var nofiFolderLabel: TextView
    lateinit var dividerViewGroup: ConstraintLayout
    lateinit var mReadAll: TextView
    lateinit var mEmptyView: View
    lateinit var emptyViewIcon: ImageView
    lateinit var emptyViewLabel: TextView


    /**
     * The context must be a ComponentProvider whose component is a HomeComponent, or construction
     * throws ClassCastException.
     */
    init {

        ((context as ComponentProvider).component as HomeComponent).inject(this)
    }

    fun refreshReadAllLabel(unreadCount: Int) {
        // The parameter shadows the field, and only the field is clamped, so -3 is stored as 0.
        this.unreadCount = if (unreadCount < 0) DEFAULT_VALUE else unreadCount
        // Testing the raw value gives the same colour for negatives, since they fall under <= 0.
        if (unreadCount <= 0) {
            mReadAll.setTextColor(g.j(R.color.black26))
        } else {
            mReadAll.setTextColor(g.j(R.color.primary))
        }
        // The label caps at 99, so 5 shows "(5)" and 150 shows "(99+)".
        if (this.unreadCount == 0) {
            mReadAll.text = resources.getText(R.string.sp_label_read_all).toString()
        } else if (this.unreadCount <= 99) {
            mReadAll.text = ("${resources.getText(R.string.sp_label_read_all)} " +
                "(" + this.unreadCount + ")")
        } else {
            mReadAll.text = ("${resources.getText(R.string.sp_label_read_all)} " +
                "(99+)")
        }
    }

    final override fun updateFolderUnread(folderType: Int, text: String?) {
        // An unknown folderType finds no config and changes nothing.
        val folderConfig = BuyerNotifolderUtils.findByType(folderType)
        folderConfig?.let {
            // Promotion folders stay visible and show their empty title for empty text. Other
            // folders are hidden instead.
            if (it.isPromotionFolder()) {
                if (TextUtils.isEmpty(text)) {
                    actionCategoryViewMap[folderType]?.setSubTitle(g.S(it.getEmptyTitleRes()))
                } else {
                    actionCategoryViewMap[folderType]?.setSubTitle(text)
                }
            } else {
                // reset folder item view
                if (TextUtils.isEmpty(text)) {
                    actionCategoryViewMap[folderType]?.visibility = GONE
                } else {
                    actionCategoryViewMap[folderType]?.visibility = VISIBLE
                    actionCategoryViewMap[folderType]?.setSubTitle(text)
                }
            }
        }
    }

    final override fun setFolderItems(folderType: Int, itemList: List<String>) {

        val folderConfig = BuyerNotifolderUtils.findByType(folderType)
        folderConfig?.let { folderView ->
            if (folderView.isPromotionFolder()) {
                // Promotion folders fall back to their empty icon. Other folders are hidden when
                // they have no items.
                if (itemList.isEmpty()) {
                    val iconResId = folderView.getEmptyIconRes()
                    actionCategoryViewMap[folderType]?.setFolderIcon(iconResId)
                } else {
                    actionCategoryViewMap[folderType]?.setFolderImageByUrlList(itemList)
                }
            } else {
                // reset folder item view
                val notiFolderItemView: View? = actionCategoryViewMap[folderType]
                if (itemList.isEmpty()) {
                    notiFolderItemView?.visibility = GONE
                } else {
                    notiFolderItemView?.visibility = VISIBLE
                    actionCategoryViewMap[folderType]?.setFolderImageByUrlList(itemList)
                }
            }
        }
    }

    final override fun isVisible(): Boolean {
        // With no folder views this is false.
        return actionCategoryViewMap.values.any { it.visibility == View.VISIBLE }
    }

    final override fun updateFolderBadge(folderInfo: FolderNotiBadgeInfo) {
        NotiBadgeTracker.recordFolderCounts(folderInfo)
        // Posted so the update runs on the UI thread. Kind 0 selects the folder-badge branch of
        // HeadActionTask.
        post(HeadActionTask(this, folderInfo,0))
    }

    final override fun updateNotiBadge(badgeInfo: NotiBadgeInfo) {
        post(com.google.android.exoplayer2.drm.c(badgeInfo,this,2))
    }

    override fun setEmptyViewVisibility(visibility: Int) {
        mEmptyView.visibility = visibility
    }

    override fun setReadAllViewVisibility(visibility: Int) {
        mReadAll.visibility = visibility
    }

}
