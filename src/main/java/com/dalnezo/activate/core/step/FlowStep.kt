package com.dalnezo.activate.core.step

/**
 * One step of the activation flow. Steps that are not available are dropped when the flow is
 * built; execute starts the step, which ends it through the step controller.
 */
interface FlowStep {
    val isAvailable: Boolean

    fun execute()

    /**
     * Process type (as a string) to the metric name of its subflow. The config
     * "report_activation_subflow_json" replaces the whole map.
     */
    class SubflowConfig {
        var subflowMap: MutableMap<String, String> =
            FlowEnum.values().associate { it.type.toString() to it.metricName }.toMutableMap()
    }

    enum class FlowEnum(val type: Int, val metricName: String) {
        TERMS_CONSENT(1, "activation_terms_consent"),
        SET_PIN(2, "activation_set_pin"),
        PARTIAL_KYC(3, "activation_partial_kyc"),
        BIOMETRIC(5, "activation_biometric"),
        CHECK_KYC_STATUS(7, "activation_check_kyc_status");

        companion object {
            /** Null for a type with no subflow metric. */
            fun getMetricName(type: Int): String? = subflowConfig.subflowMap[type.toString()]
        }
    }

    companion object {
        val subflowConfig = SubflowConfig()
    }
}
