/*
 * Builds one serialized behavior-tracking event from a UserBehaviorEvent, filling Gson-named
 * fields from the builder, device info, session counters, the tracker's TrackingMeta and its
 * optional config interface. The constructor must run after the tracker's trackingMeta is set,
 * otherwise it throws. While building, it also changes shared state: it consumes pending common
 * bundle data in BundleUtils for view and auto_view events, and it records page types in
 * AutoTrackerDefaults. It also moves the UserPathTracker node stack forward or back, which yields
 * the last-view id, view id, back flag and preceding source written into the event.
 */
package com.dalveren.ubt.model

import android.os.Bundle
import com.google.gson.annotations.SerializedName
import com.dalveren.autotracker.AutoTrackerDefaults
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.bimodel.TrackingCookie
import com.dalveren.shopeetracker.bimodel.TrackingMeta
import com.dalveren.shopeetracker.deviceInfo.DeviceInfoManager
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface
import com.dalveren.shopeetracker.manager.SessionManager
import com.dalveren.shopeetracker.mmp.MMPIDHandler
import com.dalveren.shopeetracker.model.AbtestExperimentsData
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.NetworkUtils
import com.dalveren.ubt.BundleUtils
import com.dalveren.userpath.UserPathNode
import com.dalveren.userpath.UserPathResult
import com.dalveren.userpath.UserPathTracker
import java.util.LinkedHashMap
import java.util.UUID

/**
 * Every field except kind and extraData is fixed during construction, and the whole result depends
 * on global tracker, session and path state at that moment, so two events built from equal
 * builders can differ.
 */
class TrackEvent internal constructor(builder: UserBehaviorEvent) {

    // Event kind: 6 by default, 8 when common bundle data was merged, 9 for install events
    @JvmField
    @Transient
    var kind: Int = 6

    @SerializedName("os")
    private val os: String

    @SerializedName("type")
    private val type: String

    @SerializedName("operation")
    val operation: String

    @SerializedName("page_type")
    val pageType: String?

    @SerializedName("page_section")
    val pageSection: String?

    @SerializedName("target_type")
    val targetType: String?

    @SerializedName("position_id")
    val positionId: String?

    @SerializedName("tracker_id")
    val trackerId: Long?

    @SerializedName("target_property")
    val targetProperty: Map<String, Any?>?

    @SerializedName("target_type_ext")
    val targetTypeExt: String?

    @SerializedName("target_property_ext")
    val targetPropertyExt: Map<String, Any?>?

    @SerializedName("event_timestamp")
    val eventTimestamp: Long

    @SerializedName("auto_view_id")
    private val autoViewId: String?

    @SerializedName("domain")
    private val domain: String?

    @SerializedName("user_agent")
    private val userAgent: String?

    @SerializedName("usage_id")
    private val usageId: Int

    @SerializedName("pub_id")
    private val pubId: String?

    @SerializedName("pub_context_id")
    private val pubContextId: String?

    @SerializedName("os_version")
    private val osVersion: String

    @SerializedName("brand")
    private val brand: String

    @SerializedName("model")
    private val model: String

    @SerializedName("wifi")
    private val wifi: Boolean

    @SerializedName("sdk_version")
    private val sdkVersion: String

    @SerializedName("de_device_id")
    private val deDeviceId: String

    @SerializedName("platform_implementation")
    private val platformImplementation: String

    @SerializedName("session_id")
    private val sessionId: String

    @SerializedName("sequence_id")
    private val sequenceId: Long

    @SerializedName("app_id")
    private val appId: Int

    @SerializedName("app_version")
    private val appVersion: String?

    @SerializedName("country")
    private val country: String?

    @SerializedName("signature")
    private val signature: String?

    @SerializedName("token")
    private val token: String?

    @SerializedName("advertising_id")
    private val advertisingId: String?

    @SerializedName("device_id")
    private val deviceId: String?

    @SerializedName("install_channel")
    private val installChannel: Int

    @SerializedName("platform")
    private val platform: String

    @SerializedName("civ_id")
    private val civId: String?

    @SerializedName("last_civ_id")
    private val lastCivId: String?

    @SerializedName("exp_version")
    private val expVersion: Long?

    @SerializedName("exp_group_id")
    private val expGroupId: List<Long?>?

    @SerializedName("user_id")
    private val userId: Long?

    @SerializedName("ab_test")
    private val abTest: String?

    @SerializedName("rn_version")
    private val rnVersion: String?

    @SerializedName("dfp_sps")
    private val dfpSps: String?

    @SerializedName("extra_data")
    private var extraData: Map<String, Any>? = null

    @SerializedName("data")
    val data: Map<String, Any?>?

    @SerializedName("pre_s")
    private val preS: PreSource?

    @SerializedName("lv_id")
    private val lvId: String

    @SerializedName("v_id")
    private val vId: String

    @SerializedName("is_back")
    private val isBack: Boolean

    /**
     * The order of the steps matters: appId must come from trackingMeta before the experiment id
     * is built, and data must be assigned before the path-tracking block, because that block wraps
     * this half-built event in a UserPathNode and, for clicks, serializes data.
     */
    init {
        os = "android"
        type = "v4"
        operation = builder.operation
        pageType = builder.pageType
        pageSection = builder.pageSection
        targetType = builder.targetType
        var eventData: Map<String, Any?>? = builder.data
        val extras = LinkedHashMap<String, Any>()
        positionId = builder.positionId
        trackerId = builder.trackerId
        targetProperty = builder.targetProperty
        targetTypeExt = builder.targetTypeExt
        targetPropertyExt = builder.targetPropertyExt
        // When the builder carries no time, the event is stamped with the construction time.
        eventTimestamp = builder.extraTime ?: System.currentTimeMillis()
        autoViewId = builder.extraId
        domain = builder.extraKey
        userAgent = builder.extraLabel
        usageId = builder.extraFlags
        pubId = builder.pubId
        pubContextId = builder.pubContextId
        osVersion = DeviceInfoManager.androidVersion
        brand = DeviceInfoManager.brand
        model = DeviceInfoManager.model
        wifi = NetworkUtils.isWiFiNetwork()
        sdkVersion = "4.6.2-WITHOUT-ZSTD-SNAPSHOT"
        deDeviceId = DeviceInfoManager.fingerPrint
        val extraType = builder.extraType
        // Both null and empty builder values fall back to the literal android.
        platformImplementation = if (extraType.isNullOrEmpty()) "android" else extraType
        sessionId = SessionManager.sessionId
        sequenceId = SessionManager.sequenceId
        // Fields assigned above this point do not matter if it throws, because the
        // IllegalStateException aborts construction entirely.
        val trackingMeta: TrackingMeta = ShopeeTracker.getInstance().trackingMeta
            ?: throw IllegalStateException("you must call initialize trackingMeta first")
        appId = trackingMeta.appId
        appVersion = trackingMeta.app_version
        country = trackingMeta.locale
        val cookies: TrackingCookie? = trackingMeta.cookies
        signature = cookies?.SPC_T_ID
        token = cookies?.SPC_T_IV
        advertisingId = trackingMeta.advertising_id
        deviceId = trackingMeta.finger_print
        installChannel = trackingMeta.install_channel
        platform = trackingMeta.platform.value

        // extras collects optional values for the extra_data field. Each entry is added only when
        // its source is non-null, and the pre-install name is added only for action_install.
        trackingMeta.install_channel_str?.let { extras["install_channel"] = it }
        if (operation == "action_install") {
            trackingMeta.af_pre_install_name?.let { extras["AF_PRE_INSTALL_NAME"] = it }
        }
        // Null or empty builder values fall back to the shared defaults; the same rule applies to
        // lastCivId below.
        civId = if (builder.extraName.isNullOrEmpty()) {
            AutoTrackerDefaults.DEFAULT_CIV_ID
        } else {
            builder.extraName
        }

        lastCivId = if (builder.extraValue.isNullOrEmpty()) {
            AutoTrackerDefaults.DEFAULT_LAST_CIV_ID
        } else {
            builder.extraValue
        }

        if (operation == "view" || operation == "auto_view") {
            if (operation == "view") {
                // Each view stores its page type as the shared default, and a null page type
                // becomes an empty string.
                AutoTrackerDefaults.DEFAULT_PAGE_TYPE = pageType.orEmpty()
            }

            var field: Map<String, Any?>? = null
            // The pending bundle is merged once per view/auto_view pair. The first view while not
            // enabled merges it with the view_common key and sets enabled. A later view does
            // nothing until an auto_view arrives, which merges with auto_pv_common, clears the
            // bundle and disables it again.
            if (!BundleUtils.bundle.isEmpty) {
                if (operation == "view") {
                    if (!BundleUtils.enabled) {
                        field = BundleUtils.mergeBundleInto(eventData, "view_common")
                        BundleUtils.enabled = true
                    }
                } else if (operation == "auto_view" && BundleUtils.enabled) {
                    field = BundleUtils.mergeBundleInto(eventData, "auto_pv_common")
                    BundleUtils.bundle = Bundle()
                    BundleUtils.enabled = false
                }
            }

            // Only a successful merge replaces the event data and switches kind to 8.
            field?.let {
                kind = 8
                eventData = it
            }
        }

        // Install operations are never view or auto_view, so kind 9 and kind 8 cannot both apply.
        if (operation in INSTALL_EVENT_OPERATIONS) {
            kind = 9
        }

        val configInterface: ShopeeTrackerConfigInterface? = ShopeeTracker.getInstance().configInstance
        // A tracker id takes priority; otherwise the five parts are dot-joined, with nulls shown
        // as empty strings. For example, click, appId 4, page home, null section and target btn
        // give click.4.home..btn.
        val experimentId = trackerId?.toString() ?: listOf(
            operation,
            appId.toString(),
            pageType.orEmpty(),
            pageSection.orEmpty(),
            targetType.orEmpty()
        ).joinToString(".")

        val experimentsData: AbtestExperimentsData? =
            if (experimentId.isNotEmpty() && configInterface != null) {
                configInterface.getExpData(experimentId)
            } else {
                null
            }

        // Experiment group ids are kept only when there are between 1 and 1000 of them; any other
        // size becomes null.
        val groupIds: List<Long>? = experimentsData?.groupId?.takeIf {
            it.isNotEmpty() && it.size <= 1000
        }
        val beGroupIds = builder.beGroupId

        expVersion = experimentsData?.version
        // Builder group ids are appended after the experiment ids only if the combined count stays
        // at or below 1000. For example, 998 plus 3 gives 1001, so only the 998 experiment ids are
        // sent.
        expGroupId = if (!beGroupIds.isNullOrEmpty() && beGroupIds.size + (groupIds?.size
                ?: 0) <= 1000
        ) {
            val originGroupIds: List<Long?> = groupIds ?: listOf()
            originGroupIds.toMutableList().apply { addAll(beGroupIds) }
        } else {
            groupIds
        }

        userId = configInterface?.userId
        abTest = configInterface?.abtestSignature
        rnVersion = configInterface?.rnVersion

        // The fingerprint is sent on sequence ids up to 10, on every fifth one up to 50, and on
        // any install-extend operation. For example, 7 and 15 qualify but 16 and 55 do not. A
        // fingerprint above 3072 UTF-8 bytes is dropped, and a null one stays null.
        dfpSps = if ((sequenceId <= 10) || (sequenceId <= 50 && sequenceId % 5 == 0L) || operation in INSTALL_EXTEND_OPERATIONS) {
            val dfpString = configInterface?.fingerPrint
            if (dfpString?.toByteArray()?.size ?: 0 <= 3072) {
                dfpString
            } else {
                null
            }
        } else {
            null
        }

        // The short token is attached only to view and click events, and only when it is at most
        // 500 characters long.
        if (operation == "view" || operation == "click") {
            configInterface?.shortDfpToken?.let { shortDfpToken ->
                if (shortDfpToken.length <= 500) {
                    extras["sdfp_cs"] = shortDfpToken
                }
            }
        }

        val mmpId = MMPIDHandler.getMMPIDBy(operation, pageType, pageSection, targetType)
        if (mmpId != null) {
            extras["mmp_id"] = mmpId
        }

        // When nothing was collected, extraData stays null instead of becoming an empty map.
        if (extras.isNotEmpty())
            this.extraData = extras

        this.data = eventData

        // Views move the path stack forward or rewind it, clicks leave a pending node for the next
        // view, and all other operations only read the stack.
        val result: UserPathResult = if (operation == "view") {
            val node = UserPathNode(this)
            val nodeId = node.hashCode()

            // A lastIndex beyond the stored nodes means the stack is inconsistent, so the path
            // starts over.
            if (UserPathTracker.lastIndex >= UserPathTracker.nodes.size) {
                UserPathTracker.reset()
            }

            // A matching hash means an earlier page is being revisited. For example, with nodes A,
            // B, C and lastIndex 2, revisiting A removes the map entries for C, B and A. It then
            // puts the new node in A's slot with A's model and extras and flags it as a back move.
            // The list itself is not shortened, so later slots are overwritten by the next forward
            // views.
            if (nodeId in UserPathTracker.nodesById) {
                val fixNodeId = node.hashCode()
                val fixIndex: Int? = UserPathTracker.nodesById[fixNodeId]
                if (fixIndex != null) {
                    if (UserPathTracker.lastIndex < UserPathTracker.nodes.size && fixIndex >= 0) {
                        // Going back to an earlier page drops every node after it
                        for (i in UserPathTracker.lastIndex downTo fixIndex) {
                            UserPathTracker.nodesById.remove(UserPathTracker.nodes[i].hashCode())
                        }

                        val oldNode = UserPathTracker.nodes[fixIndex]
                        node.model = oldNode.model
                        node.extras = oldNode.extras
                        node.flagged = true
                        UserPathTracker.lastIndex = fixIndex
                        UserPathTracker.nodes[fixIndex] = node
                        UserPathTracker.nodesById[fixNodeId] = UserPathTracker.lastIndex
                    } else {
                        // An index that cannot be rewound to resets the whole path.
                        UserPathTracker.reset()
                    }
                }
            } else {
                // The stack holds at most 250 nodes; reaching that count resets it before the new
                // node is added.
                if (UserPathTracker.nodes.size >= 250) {
                    UserPathTracker.reset()
                }
                val fixNodeId = node.hashCode()
                // A pending click becomes the source, with null data, and the new page inherits
                // the click's extras. Without a click, a non-empty path gives no source, and only
                // an empty path uses the root model.
                var tempPreSource: PreSource? = UserPathTracker.rootModel
                val currentNode = UserPathTracker.currentNode
                if (currentNode != null) {
                    tempPreSource = PreSource(
                        currentNode.nodeId,
                        currentNode.actionName,
                        currentNode.actionType,
                        currentNode.name,
                        currentNode.eventId,
                        currentNode.timestamp,
                        currentNode.pageId,
                        null
                    )
                    node.extras = UserPathTracker.currentNode?.extras
                } else if (UserPathTracker.lastIndex != -1) {
                    tempPreSource = null
                }

                node.model = tempPreSource
                node.flagged = false

                // A node is appended at the end of the list; after a rewind, it instead overwrites
                // the stale slot right after lastIndex.
                if (UserPathTracker.lastIndex >= UserPathTracker.nodes.size - 1) {
                    UserPathTracker.nodes.add(node)
                } else {
                    UserPathTracker.nodes[UserPathTracker.lastIndex + 1] = node
                }

                UserPathTracker.lastIndex++
                UserPathTracker.nodesById[fixNodeId] = UserPathTracker.lastIndex
            }

            val lastIndex = UserPathTracker.lastIndex
            // The last-view id is the previous node's id, and the first node uses PATH_ROOT_FIRST.
            val nodeLv = if (lastIndex != 0) UserPathTracker.nodes[lastIndex - 1].nodeId else "PATH_ROOT_FIRST"
            // The pending click is cleared so that only the next view after it takes it as a
            // source.
            UserPathTracker.currentNode = null
            UserPathResult(nodeLv, node.flagged, node.nodeId, node.model)
        } else if (operation == "click") {
            // A click reports the current page as its last view and repeats that page's source and
            // back flag. When the path is empty, it uses the root model.
            val node = UserPathNode(this)

            var newPreSource: PreSource? = null
            var nowFlag = false
            val nodeLv = if (UserPathTracker.lastIndex != -1) {
                val lv = UserPathTracker.nodes[UserPathTracker.lastIndex].nodeId
                newPreSource = UserPathTracker.nodes[UserPathTracker.lastIndex].model
                nowFlag = UserPathTracker.nodes[UserPathTracker.lastIndex].flagged
                lv
            } else {
                newPreSource = UserPathTracker.rootModel
                "PATH_ROOT_FIRST"
            }

            // Click data is kept for the next view only when its JSON is at most 10240 bytes.
            if (GsonUtils.toJson(data, false).toByteArray().size <= 10240) {
                node.extras = data
            }

            UserPathTracker.currentNode = node
            UserPathResult(nodeLv, nowFlag, node.nodeId, newPreSource)
        } else {
            // Operations other than view and click get a fresh random view id made of a UUID plus
            // the current millis, and they never change the path stack.
            val vid = UUID.randomUUID().toString() + System.currentTimeMillis()

            // For add-to-cart success with blank page, section and target, the source is given the
            // current page node's extras as data. It works on a copy so the model stored on that
            // node keeps its own data.
            val vidEmptyCase = operation == "action_add_to_cart_success"
                    && pageType.isNullOrBlank()
                    && pageSection.isNullOrBlank()
                    && targetType.isNullOrBlank()

            // The hash codes below are computed but never used
            val commonFreeData: MutableMap<String, Any?> = data?.toMutableMap() ?: LinkedHashMap<String, Any?>()
            commonFreeData.remove("view_common")
            commonFreeData.hashCode()
            if (positionId != null || trackerId != null) {
                targetProperty?.hashCode()
                targetPropertyExt?.hashCode()
            }

            val nodeLv: String
            var newPreSource: PreSource?
            val nowFlag: Boolean
            if (UserPathTracker.lastIndex != -1) {
                nodeLv = UserPathTracker.nodes[UserPathTracker.lastIndex].nodeId
                newPreSource = UserPathTracker.nodes[UserPathTracker.lastIndex].model
                nowFlag = UserPathTracker.nodes[UserPathTracker.lastIndex].flagged

                if (vidEmptyCase && newPreSource != null) {
                    newPreSource = newPreSource.copy()
                    newPreSource.data = UserPathTracker.nodes[UserPathTracker.lastIndex].extras
                }
            } else {
                nodeLv = "PATH_ROOT_FIRST"
                newPreSource = UserPathTracker.rootModel
                nowFlag = false
            }

            UserPathResult(nodeLv, nowFlag, vid, newPreSource)
        }

        // All four path values come from whichever branch ran, so every operation gets them.
        preS = result.preSource
        lvId = result.lastViewId
        vId = result.viewId
        isBack = result.isBack
    }

    /**
     * The event set marks kind 9, while the wider extend set, which also includes
     * action_install_extend, lets the fingerprint through regardless of sequence id.
     */
    companion object {
        @JvmField
        val INSTALL_EVENT_OPERATIONS: Set<String> = setOf("action_install", "action_install_report")

        @JvmField
        val INSTALL_EXTEND_OPERATIONS: Set<String> =
            setOf("action_install", "action_install_extend", "action_install_report")
    }
}
