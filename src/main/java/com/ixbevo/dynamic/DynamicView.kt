package com.ixbevo.dynamic

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixbevo.dynamic.base.DUTemplate
import com.ixbevo.dynamic.render.base.RenderNode
import com.ixbevo.dynamic.render.view.YogaContainerView

/**
 * Shows one dynamic template: rendering binds the template's node tree with the page data (a JSON
 * object in text) and puts the tree's root view in this view. Later data is bound into the same
 * views with [bindData]. The listener hears whether a root view came out of the render.
 */
class DynamicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told once a render ends: true when the template produced a view. */
    fun interface OnRenderListener {
        fun onRender(success: Boolean)
    }

    /**
     * A template's root node sets plain layout params (match parent, wrap content) on its view each
     * time it binds, also while the view stands here: they become this view's own before it measures.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (!checkLayoutParams(child.layoutParams)) child.layoutParams = generateLayoutParams(child.layoutParams)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /** The template shown, null before the first render. */
    var template: DUTemplate? = null
        private set

    var pageId: String? = null
        private set

    var templateKey: String? = null
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The container of a root whose view nodes stand without a "layout" node, made on its first render. */
    private var looseRoot: YogaContainerView? = null

    /**
     * Views are made on the main thread: a call from another thread (a page's loader) is handed
     * to it, and the listener hears the result there.
     */
    fun render(pageId: String?, templateKey: String?, template: DUTemplate?, data: String?, listener: OnRenderListener?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { render(pageId, templateKey, template, data, listener) }
            return
        }
        this.pageId = pageId
        this.templateKey = templateKey
        if (template !== this.template) {
            looseRoot = null
        }
        this.template = template
        if (template == null) {
            removeAllViews()
            listener?.onRender(false)
            return
        }
        template.context.data = parse(data)
        val root = draw(template)
        if (root == null) {
            removeAllViews()
            listener?.onRender(false)
            return
        }
        if (root.parent !== this) {
            (root.parent as? ViewGroup)?.removeView(root)
            removeAllViews()
            addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        listener?.onRender(true)
    }

    /** The first render of a template into this view, with its page data. */
    fun renderWithTemplate(pageId: String?, templateKey: String?, template: DUTemplate?, data: String?, listener: OnRenderListener?) =
        render(pageId, templateKey, template, data, listener)

    /** Binds new page data into the views already made; nothing happens before a render. */
    fun bindData(data: String?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { bindData(data) }
            return
        }
        val current = template ?: return
        current.context.data = parse(data)
        draw(current)
    }

    /**
     * Binds the tree and gives its root view: the "layout" node's view, or, for a root whose view
     * nodes stand alone (a text, say), a Yoga container holding them; null when there is no view.
     */
    private fun draw(template: DUTemplate): ViewGroup? {
        template.render()
        val rootNode = template.rootNode ?: return null
        rootNode.rootView?.let { return it }
        val nodes = rootNode.getChildren().filterIsInstance<RenderNode>()
        if (nodes.isEmpty()) {
            return null
        }
        val container = looseRoot ?: YogaContainerView(context).also { looseRoot = it }
        for (node in nodes) {
            node.bindNode(container, RenderNode.NodeType.NODE_TYPE_NORMAL, null, -1)
        }
        return container
    }

    /** Same as [bindData]: the page data arrived after the template was rendered. */
    fun render(data: String?) = bindData(data)

    /** The data as a JSON object; empty, invalid or non-object text gives null. */
    private fun parse(data: String?): JsonObject? {
        if (data.isNullOrEmpty()) {
            return null
        }
        return try {
            val element = JsonParser.parseString(data)
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: Exception) {
            null
        }
    }
}
