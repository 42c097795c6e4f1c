/*
 * Customer sent with a payment; Gson writes the phone under "phonenumber".
 */
package com.selsavik.drawpredictor.models

import com.google.gson.annotations.SerializedName

data class Customer(
    val email: String,
    @SerializedName("phonenumber")
    val phone: String,
    val name: String
)
