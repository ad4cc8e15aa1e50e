package com.dalveren.abt.model

import com.google.gson.annotations.SerializedName

/**
 * The experiment service's answer: an error code (null or 0 when it succeeded) and the dimensions,
 * each holding the experiments the user takes part in with the parameter chosen for them.
 */
class AbtV2ConfigResponse(
    @SerializedName("error") val error: Int? = null,
    @SerializedName("data") val data: Data? = null
) {
    class Data(@SerializedName("dimensions") val dimensions: List<Dimension?>? = null)

    class Dimension(
        @SerializedName("name") val name: String? = null,
        @SerializedName("experiments") val experiments: List<Experiment>? = null
    )

    class Experiment(
        @SerializedName("name") val name: String = "",
        @SerializedName("parameter") val parameter: String? = null
    )
}
