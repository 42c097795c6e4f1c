/*
 * Consumer id and name, which Gson maps to consumer_id and consumer_name.
 */
package com.selsavik.drawpredictor.models

import com.google.gson.annotations.SerializedName

data class CustomerMeta(
    @SerializedName("consumer_id")
    val consumerId: String,
    @SerializedName("consumer_name")
    val consumerName: String
)
