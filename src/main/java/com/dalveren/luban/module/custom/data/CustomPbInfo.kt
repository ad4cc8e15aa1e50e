/*
 * Wraps a CustomInfo as report data that is produced only in protobuf form. mapToPbData builds a
 * Data message from two parts: a Metric carrying the event type, up to 30 values, up to 30
 * dimensions and the optional extra, and a CommonInfo whose point id is the event type. getPbData
 * and getJsonData delegate to the mapTo methods, while the JSON mapping and getData return null
 * and isHTTPData returns false. Any failure while building the message yields null instead of an
 * exception.
 */
package com.dalveren.luban.module.custom.data

import com.dalveren.luban.common.model.PreReportPayload
import com.dalveren.luban.common.model.ReportData
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * CustomInfo's equality covers only eventType, so two CustomPbInfo instances with the same event
 * type compare equal even when their values or dimensions differ.
 */
data class CustomPbInfo(val customInfo: CustomInfo) : ReportData {

    /**
     * Always null, since mapToJsonData produces no JSON for this type.
     */
    override suspend fun getJsonData(): String? {
        return mapToJsonData()
    }

    /**
     * Delegates to mapToPbData, so it is null whenever building the message fails.
     */
    override suspend fun getPbData(): DataOuterClass.Data? {
        return mapToPbData()
    }

    /**
     * Reports that these records do not travel as HTTP data.
     */
    override fun isHTTPData(): Boolean {
        return false
    }

    /**
     * Reports protobuf form, matching getPbData as the only accessor here that can return a
     * message.
     */
    override fun isPbData(): Boolean {
        return true
    }

    /**
     * No JSON form is produced; callers must use the protobuf path.
     */
    override suspend fun mapToJsonData(): String? {
        return null
    }

    /**
     * The whole build sits in one try block, so any Throwable from the builders or from CommonInfo
     * turns into a null result rather than reaching the caller.
     */
    override suspend fun mapToPbData(): DataOuterClass.Data? {
        return try {
            // The event type is used as the common info's point id, so both parts of the message
            // carry the same number.
            val commonInfo = CommonInfo()
                .setPointId(customInfo.eventType)
                .toPBCommonInfo()
            // The metric has fixed slots value0 to value29 and dimension0 to dimension29, so each
            // list element is copied by index into its own slot.
            val metricBuilder = DataOuterClass.Metric.newBuilder()
                .setEventType(customInfo.eventType)

            // Each check tests size > i before reading index i, so no read goes past the end. For
            // example, 3 values fill value0, value1 and value2, and value3 onward keep the
            // builder's default.
            val metricItemSize = customInfo.values.size
            if (metricItemSize > 0) {
                metricBuilder.value0 = customInfo.values[0]
            }
            if (metricItemSize > 1) {
                metricBuilder.value1 = customInfo.values[1]
            }
            if (metricItemSize > 2) {
                metricBuilder.value2 = customInfo.values[2]
            }
            if (metricItemSize > 3) {
                metricBuilder.value3 = customInfo.values[3]
            }
            if (metricItemSize > 4) {
                metricBuilder.value4 = customInfo.values[4]
            }
            if (metricItemSize > 5) {
                metricBuilder.value5 = customInfo.values[5]
            }
            if (metricItemSize > 6) {
                metricBuilder.value6 = customInfo.values[6]
            }
            if (metricItemSize > 7) {
                metricBuilder.value7 = customInfo.values[7]
            }
            if (metricItemSize > 8) {
                metricBuilder.value8 = customInfo.values[8]
            }
            if (metricItemSize > 9) {
                metricBuilder.value9 = customInfo.values[9]
            }
            if (metricItemSize > 10) {
                metricBuilder.value10 = customInfo.values[10]
            }
            if (metricItemSize > 11) {
                metricBuilder.value11 = customInfo.values[11]
            }
            if (metricItemSize > 12) {
                metricBuilder.value12 = customInfo.values[12]
            }
            if (metricItemSize > 13) {
                metricBuilder.value13 = customInfo.values[13]
            }
            if (metricItemSize > 14) {
                metricBuilder.value14 = customInfo.values[14]
            }
            if (metricItemSize > 15) {
                metricBuilder.value15 = customInfo.values[15]
            }
            if (metricItemSize > 16) {
                metricBuilder.value16 = customInfo.values[16]
            }
            if (metricItemSize > 17) {
                metricBuilder.value17 = customInfo.values[17]
            }
            if (metricItemSize > 18) {
                metricBuilder.value18 = customInfo.values[18]
            }
            if (metricItemSize > 19) {
                metricBuilder.value19 = customInfo.values[19]
            }
            if (metricItemSize > 20) {
                metricBuilder.value20 = customInfo.values[20]
            }
            if (metricItemSize > 21) {
                metricBuilder.value21 = customInfo.values[21]
            }
            if (metricItemSize > 22) {
                metricBuilder.value22 = customInfo.values[22]
            }
            if (metricItemSize > 23) {
                metricBuilder.value23 = customInfo.values[23]
            }
            if (metricItemSize > 24) {
                metricBuilder.value24 = customInfo.values[24]
            }

            if (metricItemSize > 25) {
                metricBuilder.value25 = customInfo.values[25]
            }

            if (metricItemSize > 26) {
                metricBuilder.value26 = customInfo.values[26]
            }

            if (metricItemSize > 27) {
                metricBuilder.value27 = customInfo.values[27]
            }

            if (metricItemSize > 28) {
                metricBuilder.value28 = customInfo.values[28]
            }

            // Slot 29 is the last, so a 31st value and any later ones are not copied into the
            // message.
            if (metricItemSize > 29) {
                metricBuilder.value29 = customInfo.values[29]
            }


            // Dimensions follow the same pattern, independently of how many values there are; 2
            // dimensions with 5 values set dimension0, dimension1 and value0 to value4.
            val dimensionItemSize = customInfo.dimensions.size
            if (dimensionItemSize > 0) {
                metricBuilder.dimension0 = customInfo.dimensions[0]
            }
            if (dimensionItemSize > 1) {
                metricBuilder.dimension1 = customInfo.dimensions[1]
            }
            if (dimensionItemSize > 2) {
                metricBuilder.dimension2 = customInfo.dimensions[2]
            }
            if (dimensionItemSize > 3) {
                metricBuilder.dimension3 = customInfo.dimensions[3]
            }
            if (dimensionItemSize > 4) {
                metricBuilder.dimension4 = customInfo.dimensions[4]
            }
            if (dimensionItemSize > 5) {
                metricBuilder.dimension5 = customInfo.dimensions[5]
            }
            if (dimensionItemSize > 6) {
                metricBuilder.dimension6 = customInfo.dimensions[6]
            }
            if (dimensionItemSize > 7) {
                metricBuilder.dimension7 = customInfo.dimensions[7]
            }
            if (dimensionItemSize > 8) {
                metricBuilder.dimension8 = customInfo.dimensions[8]
            }
            if (dimensionItemSize > 9) {
                metricBuilder.dimension9 = customInfo.dimensions[9]
            }
            if (dimensionItemSize > 10) {
                metricBuilder.dimension10 = customInfo.dimensions[10]
            }
            if (dimensionItemSize > 11) {
                metricBuilder.dimension11 = customInfo.dimensions[11]
            }
            if (dimensionItemSize > 12) {
                metricBuilder.dimension12 = customInfo.dimensions[12]
            }
            if (dimensionItemSize > 13) {
                metricBuilder.dimension13 = customInfo.dimensions[13]
            }
            if (dimensionItemSize > 14) {
                metricBuilder.dimension14 = customInfo.dimensions[14]
            }
            if (dimensionItemSize > 15) {
                metricBuilder.dimension15 = customInfo.dimensions[15]
            }
            if (dimensionItemSize > 16) {
                metricBuilder.dimension16 = customInfo.dimensions[16]
            }
            if (dimensionItemSize > 17) {
                metricBuilder.dimension17 = customInfo.dimensions[17]
            }
            if (dimensionItemSize > 18) {
                metricBuilder.dimension18 = customInfo.dimensions[18]
            }
            if (dimensionItemSize > 19) {
                metricBuilder.dimension19 = customInfo.dimensions[19]
            }
            if (dimensionItemSize > 20) {
                metricBuilder.dimension20 = customInfo.dimensions[20]
            }
            if (dimensionItemSize > 21) {
                metricBuilder.dimension21 = customInfo.dimensions[21]
            }
            if (dimensionItemSize > 22) {
                metricBuilder.dimension22 = customInfo.dimensions[22]
            }
            if (dimensionItemSize > 23) {
                metricBuilder.dimension23 = customInfo.dimensions[23]
            }
            if (dimensionItemSize > 24) {
                metricBuilder.dimension24 = customInfo.dimensions[24]
            }

            if (dimensionItemSize > 25) {
                metricBuilder.dimension25 = customInfo.dimensions[25]
            }

            if (dimensionItemSize > 26) {
                metricBuilder.dimension26 = customInfo.dimensions[26]
            }

            if (dimensionItemSize > 27) {
                metricBuilder.dimension27 = customInfo.dimensions[27]
            }

            if (dimensionItemSize > 28) {
                metricBuilder.dimension28 = customInfo.dimensions[28]
            }

            // Dimensions past index 29 are not copied either.
            if (dimensionItemSize > 29) {
                metricBuilder.dimension29 = customInfo.dimensions[29]
            }

            // Extra is set only when non-null, so no null reaches the setter and the field
            // otherwise keeps its default.
            customInfo.extra?.let { metricBuilder.setExtra(it) }

            val pbMetric = metricBuilder.build()
            // The metric and the common info are combined into the Data message that the try block
            // returns.
            DataOuterClass.Data.newBuilder()
                .setMetric(pbMetric)
                .setCommon(commonInfo)
                .build()
        } catch (t: Throwable) {
            // Any failure returns null, which getPbData then passes on unchanged.
            null
        }
    }

    /**
     * No pre-report payload is built for custom events.
     */
    override fun getData(): PreReportPayload? {
        return null
    }

    /**
     * Custom records are reported under the constant task name CUSTOM.
     */
    override fun taskName(): String {
        return "CUSTOM"
    }
}
