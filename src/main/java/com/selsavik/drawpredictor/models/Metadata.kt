/*
 * Wraps a cancel_action URL for Gson, with a fixed default when none is passed.
 */
package com.selsavik.drawpredictor.models

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("cancel_action")
    val cancelAction: String = "https://your-cancel-url.com"
)
