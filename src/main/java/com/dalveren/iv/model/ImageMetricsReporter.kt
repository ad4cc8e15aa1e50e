package com.dalveren.iv.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of get_matched_algorithm_infos: the files (model configs or models) matched to the
 * abilities asked for, each with its download URL and the MD5 of its zip archive.
 */
class ImageMetricsReporter {
    var data: Data? = null

    class Data {
        @SerializedName("algorithm_infos")
        var modelInfos: List<ModelInfo?>? = null

        class ModelInfo {
            var name: String = ""
            var url: String = ""
            var md5: String = ""
        }
    }
}
