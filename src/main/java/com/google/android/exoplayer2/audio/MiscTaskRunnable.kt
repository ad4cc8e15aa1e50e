/*
 * Runs one of two jobs chosen by type. Type 1 loads contacts for a contact-picker request and
 * returns them through the result callback. Any other type runs every step of a list of
 * interactive actions on a timer node against a root view. The three fields are cast to the types
 * of the chosen branch, so a field of the wrong type throws ClassCastException when the task runs.
 */
package com.google.android.exoplayer2.audio

import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.ContactItem
import com.dalveren.addon.contactpicker.proto.GetContactRequest
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.app.react.modules.ui.contactpicker.ContactPickerHandler
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.ixbevo.dynamic.actions.base.DynamicAction
import com.ixbevo.dynamic.actions.base.InteractiveAction
import com.ixbevo.dynamic.base.ViewInfo
import com.ixbevo.dynamic.render.DUTimerNode

/**
 * type selects the branch, and the three fields are cast to the types that branch expects. (Type 0,
 * the served ExoPlayer's own audio input-format event, is dropped: no file of the program posts it.)
 */
class MiscTaskRunnable(
    val targetApply: Any?,
    val targetRun: Any?,
    val targetCreateProvider: Any?,
    val type: Int
) : Runnable {
     override fun run() {
        when (type) {
            1 ->  { (targetApply as ContactPicker.ResultCallback<GetContactResponse>).let { resultCallback ->
                (targetRun as ContactPickerHandler).let { contactPickerHandler ->
                    (targetCreateProvider as GetContactRequest).let { request ->
                        val _type: Int = if (request.type == 2) {
                            3
                        } else {
                            request.type
                        }
                        val _userStatus: Int = request.userStatus
                        // The contact service is queried with the request type and the request's
                        // user status, except that request type 2 is queried as 3; any other type,
                        // for example 1, passes through unchanged.
                        val dataList = contactPickerHandler.contactService.getContacts(_type, _userStatus)
                        // Each contact becomes a ContactItem. Account type 3 maps to 2 and any
                        // other to 1. A null or non-positive userId maps to 1 and a positive one
                        // to 2. The userId is passed as a string, or as null. The result list is
                        // cast to Iterable<Contact>, so any other element type fails.
                        resultCallback.onResult(
                            GetContactResponse(
                                (dataList as Iterable<Contact>).map { contact ->
                                    ContactItem(
                                        contact.contactId,
                                        contact.name,
                                        contact.displayAccount,
                                        if (contact.accountType == 3) 2 else 1,
                                        if (contact.userId == null || contact.userId <= 0L) 1 else 2,
                                        contact.userId?.toString()
                                    )
                                }
                            )
                        )
                    }

                }
            } }
            else ->{
                (targetApply as List<InteractiveAction>).let { actions->
                    (targetRun as DUTimerNode).let { instance ->
                        (targetCreateProvider as ViewInfo).let { rootView ->
                            for (interactiveAction in actions) {
                                // An action with no steps is skipped, and within an action a step
                                // with a null actionType is skipped too. The remaining steps run
                                // in list order, each with its params, its callback and the shared
                                // root view.
                                val actionSteps: List<DynamicAction>? = interactiveAction.steps
                                if (actionSteps == null) {
                                    continue
                                }
                                for (actionStep in actionSteps) {
                                    actionStep.actionType?.let {
                                        instance.runAction(
                                            it,
                                            actionStep.params,
                                            actionStep.callback,
                                            rootView
                                        )
                                    }
                                }

                            }
                        }
                    }
                } }
        }
    }
}
