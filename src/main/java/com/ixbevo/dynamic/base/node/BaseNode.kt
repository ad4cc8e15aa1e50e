/*
 * Builds a tree of template nodes and lets subclasses hook into its passes. addChild links nodes,
 * and setProperty stores raw JSON attributes. attach, detach and update first call the same method
 * on each child, then run this node's own hook: initNode, resolveLayout or bindView. The evaluate
 * helpers resolve an attribute's JSON against this node's DUContext and a ViewInfo, and fall back
 * to a default when there is no result.
 */
package com.ixbevo.dynamic.base.node

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixbevo.dynamic.analyzer.DuExpressionFacade
import com.ixbevo.dynamic.base.DUContext
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.utils.AnalyzerUtils
import com.ixbevo.dynamo.log.DynamoLog

abstract class BaseNode(duContext: DUContext) : DynamicNode {

    var parent: DynamicNode? = null
    /**
     * Renaming the getter stops the property's generated getChildren() from clashing on the JVM
     * with the getChildren() override below.
     */
    @get:JvmName("childList")
    val children = ArrayList<DynamicNode>()
    val attributes = HashMap<String, JsonElement>()
    var context: DUContext = duContext
    var type: String? = null

    /**
     * Returns the live backing list, not a snapshot, so later addChild and removeChild calls show
     * up in it.
     */
    final override fun getChildren(): List<DynamicNode> = children

    final override fun getTag(): String? {
        return type
    }

    final override fun setTag(type: String?) {
        this.type = type
    }

    /**
     * Children are attached before initNode runs, so a node's initNode can rely on its whole
     * subtree already being initialised.
     */
    final override fun attach() {
        for (i in children){
            i.attach()
        }
        initNode()
    }

    open fun initNode() {}

    /**
     * resolveLayout runs after all children are detached; RootNode uses this step to pick its
     * layout child.
     */
    final override fun detach() {
        for (i in children){
            i.detach()
        }
        resolveLayout()
    }

    open fun resolveLayout(){}

    override fun release() {}

    /**
     * Children are updated before this node, so bindView sees children that are already bound.
     */
    final override fun update() {
        for (i in children){
            i.update()
        }
        bindView()
    }

    open fun bindView(){}

    /**
     * parent is only set when the child is a BaseNode; other DynamicNode implementations are added
     * without a back link.
     */
    final override fun addChild(child: DynamicNode) {
        children.add(child)
        (child as? BaseNode)?.parent = this
    }

    /**
     * Removes only the first equal entry and leaves the child's parent field unchanged; an absent
     * child is ignored.
     */
    final override fun removeChild(child: DynamicNode) {
        children.remove(child)
    }

    /**
     * Setting a key again overwrites the earlier value.
     */
    final override fun setProperty(key: String, value: JsonElement) {
        attributes[key] = value
    }

    /**
     * A missing or unresolvable value reads as false.
     */
    fun evaluateBoolean(element: JsonElement?, viewInfo: ViewInfo?): Boolean{
        return AnalyzerUtils.readBoolean(context, element, viewInfo, false)
    }

    fun evaluateArray(element: JsonElement?, viewInfo: ViewInfo?): JsonArray? {
        return AnalyzerUtils.readElement(context, element, viewInfo)
    }

    fun evaluateString(element: JsonElement?, viewInfo: ViewInfo?): String?{
        return AnalyzerUtils.readString(context, element, viewInfo)
    }

    fun evaluateStringOrDefault(element: JsonElement?, viewInfo: ViewInfo?, defaultValue: String): String{
        return evaluateString(element, viewInfo)?: defaultValue
    }

    /**
     * A null result becomes 0f, so a real 0 cannot be told apart from a missing value; use
     * evaluateFloatOrDefault when that difference matters.
     */
    fun evaluateFloat(element: JsonElement?, viewInfo: ViewInfo?): Float{
        return AnalyzerUtils.readFloat(context, element, viewInfo)?: 0f
    }

    fun evaluateFloatOrDefault(element: JsonElement?, viewInfo: ViewInfo?, defaultValue: Float): Float {
        return AnalyzerUtils.readFloat(context, element, viewInfo)?: defaultValue
    }

    fun evaluateInt(element: JsonElement?, viewInfo: ViewInfo?): Int{
        return AnalyzerUtils.readInt(context, element, viewInfo, 0)
    }

    fun evaluateIntOrDefault(element: JsonElement?, viewInfo: ViewInfo?, defaultValue: Int): Int {
        return AnalyzerUtils.readInt(context, element, viewInfo, defaultValue)
    }

    fun evaluateJson(element: JsonElement?, viewInfo: ViewInfo?): JsonObject?{
        return DuExpressionFacade.getJsonObject(element, context, viewInfo, null)
    }

    /**
     * Each element must be a JSON object. If one is not, asJsonObject throws and the loop stops,
     * but the objects gathered so far are kept. For example, [{a},5,{b}] returns [{a}]. A null
     * array gives an empty list.
     */
    fun evaluateJsonList(element: JsonElement?, viewInfo: ViewInfo?): List<JsonObject>{

        val jsonArray = evaluateArray(element, viewInfo)
        val jsonObjects = ArrayList<JsonObject>()
        try
        {
            if (jsonArray != null) {
                for (i in jsonArray){
                    jsonObjects.add(i.asJsonObject)
                }
            }
        } catch (e: Exception)
        {
            val message = "getJsonObjectList failed! $e"
            DynamoLog.logger?.w("SPPDynamicSDK", message)
        }
        return jsonObjects
    }
}
