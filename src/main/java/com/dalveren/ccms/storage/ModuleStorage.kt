package com.dalveren.ccms.storage

import com.dalveren.ccms.CcmsModule
import com.dalveren.ccms.net.CcmsRequest
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The modules one store holds: an index of their versions, and a table per module of its node
 * values ("<prefix>_module_<key>"). Modules read are kept in memoryCache.
 */
abstract class ModuleStorage(private val factory: StorageFactory, private val prefix: String) {

    private val index = ModuleIndex(factory.getKvStorage("${prefix}_modules"))

    val memoryCache = ConcurrentHashMap<String, CcmsModule>()

    fun store(): ModuleIndex = index

    fun load(moduleKey: String): CcmsModule = CcmsModule(moduleKey, factory.getKvStorage("${prefix}_module_$moduleKey"))

    /**
     * Forgets the modules read so far, so each is read from storage again on its next use; with
     * [eager] every module the index holds is read now.
     */
    fun load(eager: Boolean) {
        memoryCache.clear()
        if (eager) {
            index.snapshot().keys.forEach { getModule(it) }
        }
    }

    /** Null for a module the store does not hold. */
    fun getModule(moduleName: String): CcmsModule? {
        if (index.get(moduleName) == null) {
            return null
        }
        return memoryCache.getOrPut(moduleName) { load(moduleName) }
    }

    /** The module's node values by key; null for a module the store does not hold. */
    fun getModuleConfig(moduleName: String): MutableMap<String, String>? {
        val module = getModule(moduleName) ?: return null
        val values = LinkedHashMap<String, String>()
        module.kvStorage.getAllKeys()?.sorted()?.forEach { key ->
            module.kvStorage.getString(key)?.let { values[key] = it }
        }
        return values
    }

    /**
     * Writes a module's plain nodes, drops its deleted ones and records its new version. Gives the
     * keys whose value changed. Nodes that storesNow refuses are left to the subclass.
     */
    internal open fun saveModule(update: CcmsRequest.ModuleUpdate): MutableList<String> {
        val module = memoryCache.getOrPut(update.moduleKey) { load(update.moduleKey) }
        val changed = ArrayList<String>()
        update.nodes.filter { storesNow(it) }.forEach { node ->
            if (module.kvStorage.getString(node.nodeKey) != node.value) {
                module.kvStorage.putString(node.nodeKey, node.value)
                changed.add(node.nodeKey)
            }
        }
        update.deletedNodes.forEach { key ->
            if (module.kvStorage.getString(key) != null) {
                module.kvStorage.remove(key)
                changed.add(key)
            }
        }
        index.put(CcmsStorageEntry(update.moduleKey, update.moduleId, update.version))
        return changed
    }

    /** Whether saveModule writes the node's value as it comes. */
    internal open fun storesNow(node: CcmsRequest.NodeUpdate): Boolean = true

    /** Writes one node's value; true when it changed. */
    fun storeNode(moduleKey: String, nodeKey: String, value: String): Boolean {
        val module = memoryCache.getOrPut(moduleKey) { load(moduleKey) }
        if (module.kvStorage.getString(nodeKey) == value) {
            return false
        }
        module.kvStorage.putString(nodeKey, value)
        return true
    }

    /** Drops a module and all its nodes; gives the keys it held. */
    open fun removeModule(moduleKey: String): MutableList<String> {
        val module = memoryCache.remove(moduleKey) ?: load(moduleKey)
        val keys = module.kvStorage.getAllKeys()?.sorted()?.toMutableList() ?: ArrayList()
        keys.forEach { module.kvStorage.remove(it) }
        index.remove(moduleKey)
        return keys
    }
}
