/*
 * Builds one step of a user path from a TrackEvent and defines when two steps count as the same.
 * The constructor takes one of two branches. If the event has a positionId or trackerId, it fills
 * the event fields (eventId, timestamp, pageId and the property hashes). Otherwise it fills the
 * action fields (actionName and actionType). The equals and hashCode methods compare only these
 * derived fields plus name and commonHash. Two nodes built from matching events are therefore
 * equal even though their nodeIds differ.
 */
package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource
import com.dalveren.ubt.model.TrackEvent
import java.util.UUID

class UserPathNode(model: TrackEvent) {

    /**
     * A random UUID followed by the creation time in milliseconds. It is unique to each instance,
     * and neither equals nor hashCode uses it.
     */
    val nodeId: String = UUID.randomUUID().toString() + System.currentTimeMillis()

    // action events
    var actionName: String? = null
    var actionType: String? = null
    /**
     * The hash of the event's data map with the "view_common" key removed. Two events whose data
     * differs only in that key get the same value. Null data hashes as an empty map.
     */
    val commonHash: Int
    val name: String?

    var dataHash = 0
    var extrasHash = 0

    var eventId: String? = null
    var timestamp: Long? = null
    var pageId: String? = null
    /**
     * The constructor does not set model, extras or flagged, and equals and hashCode ignore them.
     */
    internal var model: PreSource? = null
    var extras: Map<String, Any?>? = null

    var flagged = false

    init {
        if (model.operation == "action_add_to_cart_success"
            && model.pageType.isNullOrBlank()
            && model.pageSection.isNullOrBlank()
            && model.targetType.isNullOrBlank()) {
            // 同质化 忽略掉action_add_to_cart_success
        }
        (model.data?.toMutableMap() ?: mutableMapOf()).apply {
            // The key is removed from a copy made by toMutableMap, so model.data itself is not
            // changed.
            remove("view_common")
            commonHash = hashCode()
        }
        name = model.targetType
        // For example, an event with trackerId 5 and a null positionId takes this branch: eventId
        // is null, timestamp is 5, and actionName stays null.
        if (model.positionId != null || model.trackerId != null) {
            this.eventId = model.positionId
            this.timestamp = model.trackerId
            this.pageId = model.targetTypeExt
            this.dataHash = model.targetProperty?.hashCode() ?: 0
            this.extrasHash = model.targetPropertyExt?.hashCode() ?: 0
        } else {
            this.actionName = model.pageType
            this.actionType = model.pageSection
        }
    }

    /**
     * Two nodes are equal only if they have the same exact class and all nine derived fields
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as UserPathNode

        if (actionName != other.actionName) {
            return false
        }
        if (actionType != other.actionType) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (commonHash != other.commonHash) {
            return false
        }
        if (eventId != other.eventId) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        if (dataHash != other.dataHash) {
            return false
        }
        if (extrasHash != other.extrasHash) {
            return false
        }
        if (pageId != other.pageId) {
            return false
        }

        return true
    }

    /**
     * Combines the same nine fields that equals compares, using the usual multiply-by-31 scheme.
     * Equal nodes therefore share a hash.
     */
    override fun hashCode(): Int {
        var result = actionName?.hashCode() ?: 0
        result = 31 * result + (actionType?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + commonHash
        result = 31 * result + dataHash
        result = 31 * result + (eventId?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (pageId?.hashCode() ?: 0)
        result = 31 * result + extrasHash
        return result
    }
}
