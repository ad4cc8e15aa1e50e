/*
 * Loads the stored text and extra data of the probe action for each requested action type and
 * fires them as one map through probeActionLoaded. run reads each type's action id from
 * probeStore.probeMap and its content from actionContentStore; deliverResult then casts and fires
 * the map.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ActionBoxStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.domain.data.NotificationCategories
import com.dalveren.app.domain.data.action.ActionData
import com.dalveren.app.domain.interactor.base.Interactor
import com.dalveren.app.ui.actionbox2.notifolder.BuyerNotifolderUtils
import com.dalveren.app.util.NetworkEventBus

class GetProbeActionInteractor(
    networkEventBus: NetworkEventBus,
    val probeStore: ActionBoxStore,
    val actionContentStore: ActionContentStore
) :
    Interactor(networkEventBus) {

    override fun deliverResult(result: Any?) {
        eventBus.instance.probeActionLoaded.apply {
            data = result as Map<Int, ActionData>
            fire()
        }
    }

    override fun run(params: Interactor.Params): Any {
        params as GetProbeActionParams

        val dataDeliver = HashMap<Int, ActionData>()

        val actionTypes = ArrayList<Int>()
        val readReq = params.probeTypes
        // A null or empty list means every buyer notification folder's action type except 3.
        if (readReq.isNullOrEmpty()) {
            for (folder in BuyerNotifolderUtils.buyerNotifications) {
                if (folder.actionType != 3) {
                    actionTypes.add(folder.actionType)
                }
            }
        } else {
            actionTypes.addAll(readReq)
        }

        for (actionType in actionTypes) {
            // Every type gets an entry, left as an empty ActionData when no id or no content is
            // stored.
            dataDeliver[actionType] = ActionData()
            val id = NotificationCategories.toLong(
                probeStore.probeMap
                    .getEntry(actionType)
            )
            // NO_ACTION (-1) marks a type with no stored action id.
            if (id != NO_ACTION) {
                val actionContent = actionContentStore.getById(id)
                if (actionContent != null) {
                    dataDeliver[actionType]!!.text = String(actionContent.getContentBytes(), Charsets.UTF_8)
                    dataDeliver[actionType]!!.extra = actionContent.getExtraData()
                }
            }
        }

        return dataDeliver
    }

    /**
     * The no-argument constructor leaves probeTypes null, which run treats as all buyer folders;
     * both constructors pass the same fixed values to Interactor.Params.
     */
    class GetProbeActionParams : Interactor.Params {
        val probeTypes: List<Int>?

        constructor() : super(
            "GetProbeActionInteractor",
            "use_case_buyer_probe",
            500,
            true
        ) {
            probeTypes = null
        }

        constructor(selector: List<Int>?) : super(
            "GetProbeActionInteractor",
            "use_case_buyer_probe",
            500,
            true
        ) {
            this.probeTypes = selector
        }
    }

    companion object {
        private const val NO_ACTION = -1L
    }
}
