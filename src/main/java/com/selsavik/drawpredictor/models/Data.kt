/*
 * Gson maps the JSON keys authorization_url and access_code onto authUrl and accessCode.
 */
package com.selsavik.drawpredictor.models

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("authorization_url")
    val authUrl: String,
    @SerializedName("access_code")
    val accessCode: String,
    val reference: String
)
