package com.dalveren.app.ui.auth2.flow.spp

import com.dalveren.protocol.action.ResponseCommon
import com.ixbevo.merge_common.core.login.bean.ActivationState

/**
 * Posted when a first login needs the activation flow before the main login goes on: the
 * activation state, the login response and the login type the flow resumes with.
 */
class ActivateFlowEvent(
    val activateInfo: ActivationState,
    val responseCommon: ResponseCommon,
    val loginType: Int
)
