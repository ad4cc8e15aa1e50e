package com.dalveren.iv.model

/**
 * The model config file of a detection type: which features are on for what share of users, and
 * which model files each feature needs, by priority. Gson fills it from the downloaded or bundled
 * JSON, whose keys are the field names.
 */
class ModelConfig {
    var response: AndroidResponse? = null

    class AndroidResponse {
        var feature: List<Feature?>? = null
        var featureAndModel: MutableList<FeatureAndModel>? = null

        class Feature {
            var name: String = ""

            /** Share of users, in whole percent, that get this feature. */
            var percentage: Int = 0
        }

        class FeatureAndModel {
            var name: String = ""
            var percentage: Int = 0

            /** Higher runs first. */
            var priority: Int = 0
            var model: List<Model> = emptyList()
        }

        class Model {
            var name: String = ""
            var md5: String? = null
        }
    }
}
