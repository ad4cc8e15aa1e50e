/*
 * Shows the home page as a RecyclerView list of dynamic templates, one DynamicView per item.
 * updateDataAndRefresh replaces the template list, stores the page key and then posts the refresh.
 * Binding reads both fields later, so each bind uses whatever list and key are current at that
 * moment. A holder renders its template once with renderWithTemplate, only rebinds data with the
 * key on later binds, and reports either path's duration to E2eReporter.
 */
package com.dalveren.app.ui.home.native_home.page

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.d1
import androidx.recyclerview.widget.RecyclerView
import com.renreren.common.thread.RenrerenThreadPool
import com.appsflyer.internal.h
import com.beeasy.renreren.R
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.E2eReporter
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.ui.home.native_home.model.home.HomePageKey
import com.dalveren.app.ui.home.native_home.model.home.HomeTemplateItem
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.dynamic.DynamicView
import com.ixbevo.dynamic.base.DUTemplate

private const val TAG = "SppDynamic-HomePageAdapter"

class HomePageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced on every updateDataAndRefresh call, including calls that then skip the refresh.
     */
    var templates: List<HomeTemplateItem> = emptyList()
    /**
     * Key of the last posted refresh. It is null until the first refresh, and while it is null
     * every update refreshes. Its key string is passed to each bind.
     */
    private var key: HomePageKey? = null
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TemplateViewHolder
        // templates is swapped right away while the refresh is only posted, so a bind can arrive
        // for a position past the current list; such positions are left unbound.
        if (position < templates.size) {
            SdkUtil.logDebugService(TAG, "[onBindViewHolder]. position=$position")
            val item = templates[position]
            // Any Throwable from one template's bind is logged and swallowed, so it does not
            // escape onBindViewHolder.
            try {
                viewHolder.bind(item.templateKey, item.template, key)
            } catch (e: Throwable) {
                SdkUtil.logErrorServiceWithThrowable(TAG, "[bind] failed. Exception:", e)
            }
        }
    }

    /**
     * Holds one DynamicView from homepage_item_view. Because every position has its own view type,
     * a holder is only reused at the same position.
     */
    class TemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dynamicView: DynamicView = itemView.findViewById(R.id.dynamic_view_item)
        fun bind(templateKey: String, duTemplate: DUTemplate?, key: HomePageKey?) {
            val startTime = SystemClock.elapsedRealtime()
            SdkUtil.logDebugService(TAG, "[bind] start. dynamicView=#${dynamicView.hashCode()}, templateId=$templateKey")
            // A view with no template yet gets a full render. A view that already has one from an
            // earlier bind of this holder only rebinds data with the current key.
            if (dynamicView.template == null) {
                dynamicView.renderWithTemplate(
                    NativeHomeDynamicRefresher.pageId,
                    templateKey,
                    duTemplate,
                    key?.key,
                    object : DynamicView.OnRenderListener {
                        override fun onRender(success: Boolean) {
                            // Runs when rendering finishes and stores the holder's current adapter
                            // position in the template context; this is -1 (NO_POSITION) if the
                            // holder was unbound in the meantime.
                            dynamicView.template?.context?.position = bindingAdapterPosition
                            E2eReporter.reportExpressionDuration(NativeHomeDynamicRefresher.pageId, templateKey, "render", startTime, duTemplate?.context?.isCachedTemplate)
                            SdkUtil.logDebugService(TAG, "[bind] end.[renderWithTemplate] OnRenderCallback. tmpId=$templateKey, timecost=${SystemClock.elapsedRealtime() - startTime}ms")
                        }
                    }
                )
            } else {
                dynamicView.bindData(key?.key)
                SdkUtil.logDebugService(TAG, "[bind] end.[bindData]. templateId=$templateKey, timecost=${SystemClock.elapsedRealtime() - startTime}ms")
                E2eReporter.reportExpressionDuration(NativeHomeDynamicRefresher.pageId, templateKey, "databinding", startTime, duTemplate?.context?.isCachedTemplate)
            }
        }
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    /**
     * Each position is its own view type, so the recycled pool never hands a holder built for one
     * position to another; for example, the holder created for position 3 only rebinds at position
     * 3.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * viewType is ignored here, so every type inflates the same item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.homepage_item_view, parent, false)
        SdkUtil.logDebugService(TAG, "[onCreateViewHolder].")
        return TemplateViewHolder(inflate)
    }

    /**
     * Always takes newData. It skips the refresh only when force is false, a key is already
     * stored, and newKey equals it by key string. Example: stored "a", new "a", force false means
     * the list is replaced silently; force true or new "b" stores the key and posts a refresh.
     */
    fun updateDataAndRefresh(newData: List<HomeTemplateItem>, newKey: HomePageKey?, force: Boolean) {
        SdkUtil.logDebugService(TAG, "[updateDataAndRefresh]. templates.size:${newData.size}")
        templates = newData
        if (!force && key != null && key == newKey) {
            SdkUtil.logDebugService(TAG, "[updateDataAndRefresh]. No Diff, ignore refresh.")
            return
        }
        key = newKey
        SdkUtil.logDebugService(TAG, "[updateDataAndRefresh]. notifyDataSetChanged()")
        // appComponent is asserted non-null with !!. The spp_app_config boolean
        // home_adapter_dont_post_change, read with true as its third argument, chooses postMain
        // over post for the posted runnable.
        if (ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean("spp_app_config", "home_adapter_dont_post_change", true)) {
            RenrerenThreadPool.getInstance().postMain(d1(this, 11))
        } else {
            RenrerenThreadPool.getInstance().post(h(this, 2))
        }
    }
}
