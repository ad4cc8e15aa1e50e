/*
 * Hosts the file preview page. It reads path, fileTitle and extrasJson from the intent and closes
 * at once when there is no path. Otherwise it parses extrasJson into a string map, and initPage
 * places a FilePreviewView for the path. The activity also builds the component that the preview
 * view pulls through getComponent, and it titles a plain action bar with the file name.
 */
package com.dalveren.app.ui.filepreview

import android.os.Bundle
import com.google.gson.Gson
import com.dalveren.app.activity.ActivityComponentImpl
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.util.ComponentProvider
import java.lang.reflect.Type

open class FilePreviewActivity : BaseActivity(), ComponentProvider {

    @JvmField
    var path: String? = null

    @JvmField
    var fileTitle: String? = null

    @JvmField
    var extrasJson: String? = null

    @JvmField
    var extras: Map<String, String>? = null

    private lateinit var component: ActivityComponentImpl

    override fun injectComponent(c: AppUserComponent) {
        // getComponent reads this lateinit field, so this must run before any FilePreviewView is
        // constructed, or that view's init throws.
        component = ActivityComponentImpl(ActivityModule(this), c).apply {
            injectFilePreviewDeps(this@FilePreviewActivity)
        }
    }

    override fun initPage(bundle: Bundle?) {
        path?.let {
            // Missing extras become an empty map and a missing title becomes an empty string. A
            // null path adds no content at all.
            setPageContent(FilePreviewView_(this, it, extras ?: emptyMap(), fileTitle ?: "").apply { onFinishInflate() })
        }
    }

    /**
     * Without a path there is nothing to preview, so the activity closes right after super.onCreate.
     */
    override fun onCreate(bundle: Bundle?) {
        // The starting intent hands the fields over under their own names.
        intent.extras?.let { path = path ?: it.getString("path"); fileTitle = fileTitle ?: it.getString("fileTitle"); extrasJson = extrasJson ?: it.getString("extrasJson") }
        if (path == null) {
            // super.onCreate is still called on this path because Android throws if an activity's
            // onCreate skips it.
            super.onCreate(bundle)
            finish()
            return
        }
        extrasJson?.let {
            if (it.isNotEmpty()) {
                // Malformed JSON leaves extras null, and an empty string is not parsed at all, so
                // initPage falls back to an empty map in both cases. For example, {"a":"b"} yields
                // a map from a to b.
                extras = try {
                    val mapType: Type = StringMapTypeToken().type
                    Gson().fromJson<Map<String, String>?>(it, mapType)
                } catch (e: Exception) {
                    null
                }
            }
        }
        super.onCreate(bundle)
    }

    override fun onSetupActionBar(f: ActionBar.ActionBarConfig) {
        var pageTitle = fileTitle
        if (pageTitle == null) {
            // Takes the text after the last slash, or the whole path when there is no slash. For
            // example, /docs/report.pdf gives report.pdf.
            pageTitle = path?.substringAfterLast('/', path!!)
            if (pageTitle == null) {
                pageTitle = ""
            }
        }
        f.apply {
            setType(1)
            mode = 0
            title = pageTitle
        }
    }

    override fun getComponent(): Any = component
}
